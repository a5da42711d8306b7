/*
 * Opens a frame whose menu item asks for a sample size and a correlation coefficient, generates
 * that many correlated normal pairs and has a CorrCanvas redraw them. actionPerformed checks both
 * inputs, calls generate_num, then repaints. generate_num replaces the arrays, resets the bounds
 * and sums, and stores means, variances, covariance and regression coefficients in fields. The
 * canvas reads these fields directly while painting.
 */
import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.Serializable;
import java.util.Random;

import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

class RandomBivariateNormal extends Frame
            implements ActionListener, Serializable {
    static final long serialVersionUID = 123456789L;
    int n;
    double u1, u2;
    double[] z1, z2;
    double[] x1, x2;
    double  meanx, meany, varx, vary, covx, covy;
    double x_max, x_min, y_max, y_min;
    double a, b;
    double sumx = 0.0;
    double sumy = 0.0;
    double sumxy = 0.0;
    double sumx2 = 0.0;
    double sumy2 = 0.0;
    /**
     * One generator is shared by every run, so each request draws a fresh sample.
     */
    Random ran = new Random();
    CorrCanvas disp;
    JPanel pan;
    JMenuBar menuBar;

    RandomBivariateNormal() {
        setMenuBar(createMenuBar());
        // The canvas gets this frame so it can read the sample fields when it paints.
        disp = new CorrCanvas(this);
        pan = new JPanel();
        pan.setLayout(new BorderLayout());
        pan.setOpaque(true);
        pan.add("Center", disp);
        add(pan);
        // handle closing the window
        addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent event) {
                    dispose();
                }
        });
    }
    
    MenuBar createMenuBar() {
        MenuBar mb = new MenuBar();
        Menu menu = new Menu("Input");
        MenuItem mi = new MenuItem("Plot Correlation Coefficient");
        // Menu clicks are handled by this frame's actionPerformed.
        mi.addActionListener(this);
        menu.add(mi);
        mb.add(menu);
        return mb;
    }
    
    void generate_num(double p, int n_){
        n = n_;
        z1 = new double[n]; z2 = new double[n];
        x1 = new double[n]; x2 = new double[n];

        // Bounds start at zero and are only widened, so the plotted range always contains zero on
        // both axes.
        y_min = 0;
        y_max = 0;
        x_min = 0;
        x_max = 0;
        // Sums are reset so a new run does not add to the previous sample.
        sumx = 0.0;
        sumy = 0.0;
        sumxy = 0.0;
        sumx2 = 0.0;
        sumy2 = 0.0;
        int i;
        for (i = 0; i < n; i++) {
                // Box-Muller transform: two uniform values to two independent standard normals
                u1 = ran.nextDouble();
                u2 = ran.nextDouble();
                z1[i] = Math.sqrt(-2.0 * Math.log(u1)) *
                            Math.cos(2.0 * Math.PI * u2);
                z2[i] = Math.sqrt(-2.0 * Math.log(u1)) *
                            Math.sin(2.0 * Math.PI * u2);
                //  transform z1 and z2 to x1 and x2 with correlation
                x1[i] = z1[i];
                // Mixing gives x2 correlation p with x1 and unit variance; with p = 0.6 it is 0.6
                // * z1 + 0.8 * z2, and p = 1 makes x2 equal x1.
                x2[i] = z1[i] * p + Math.sqrt(1 - p * p) * z2[i];
                if (x1[i] > x_max) x_max = x1[i];
                if (x1[i] < x_min) x_min = x1[i];
                if (x2[i] > y_max) y_max = x2[i];
                if (x2[i] < y_min) y_min = x2[i];
                sumx += x1[i];
                sumy += x2[i];
                sumxy += x1[i] * x2[i];
                sumx2 += x1[i] * x1[i];
                sumy2 += x2[i] * x2[i];
        }
        meanx = sumx / n;
        meany = sumy / n;
        // Population variance, mean of squares minus squared mean, divided by n.
        varx = sumx2 / n - sumx / n * (sumx / n);
        vary = sumy2 / n - sumy / n * (sumy / n);
        // Covariance the same way: mean of products minus product of means.
        covx = sumxy / n - sumx * sumy / n / n;
        // least square method
        b = (sumxy - sumx * sumy / n) / (sumx2 - sumx / n * sumx);
        a = sumy / n - b * sumx / n;
    }
        
    public void actionPerformed(ActionEvent event) {
        boolean valid = true;

        try {
            String input = JOptionPane.showInputDialog("Input Number of Random Data");
            // Non-numeric input, or a cancelled dialog returning null, throws
            // NumberFormatException and is reported by the catch below.
            int num = Integer.parseInt(input);
            // A bad count still asks for the coefficient; valid only blocks generation afterwards.
            if (num <= 0) {
                    JOptionPane.showMessageDialog(this, "Invalid input value");
                    valid = false;
            }

            input = JOptionPane.showInputDialog("Input Correlation Coefficient");
            double in = Double.parseDouble(input);
            if (valid & in > 1 | in < -1) {
                    JOptionPane.showMessageDialog(this, "Input value is between -1 and 1");
                    valid = false;
            }
            // Generation and redraw happen only while valid is still true.
            if (valid){
                    generate_num(in, num);
                    // repaint schedules CorrCanvas.paint, which plots the new arrays.
                    disp.repaint();
            }
        }

        catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(this, "Invalid input value");
        }
    }
    
    public static void main(String[] args) {
        JFrame.setDefaultLookAndFeelDecorated(true);
        RandomBivariateNormal frame = new RandomBivariateNormal();
        frame.setTitle("Correlation Coefficient");
        // Places the frame a quarter of the screen in from the top-left corner, at half the screen
        // size, which centres it.
        frame.setBounds(frame.getToolkit().getScreenSize().width/4, frame.getToolkit().getScreenSize().height/4, frame.getToolkit().getScreenSize().width/2, frame.getToolkit().getScreenSize().height/2);
        frame.setSize(frame.getToolkit().getScreenSize().width/2, frame.getToolkit().getScreenSize().height/2);
        frame.setVisible(true);
        frame.setResizable(true);
    }
}
