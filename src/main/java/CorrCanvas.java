/*
 * Draws the sample held by a RandomBivariateNormal as a scatter of dots and overlays a
 * least-squares regression line. paint reads n, x1, x2 and the bounds straight from that object,
 * so generate_num must have filled them before a repaint. Points are mapped into pixels with a
 * 2.5% margin on each side, and the line is fitted to those pixel coordinates.
 */
import java.awt.BasicStroke;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.io.Serializable;

class CorrCanvas extends Canvas implements Serializable {
    static final long serialVersionUID = 123456789L;
    int w, h;
    RandomBivariateNormal rbn;
    
    CorrCanvas(RandomBivariateNormal rbn_) {
            rbn = rbn_;
            setBackground(Color.yellow);
    }
    
    public void paint(Graphics g) {
        double sumx = 0.0;
        double sumy = 0.0;
        double sumxy = 0.0;
        double sumx2 = 0.0;
        double sumy2 = 0.0;
        Graphics2D g2 = (Graphics2D) g;
        setBackground(Color.yellow);
        int i;
        double line1, line2;
        double vx, vy, vrx, vry, b, a;
        double xminimum = 0.025, xlen = 0.95;
        double yminimum = 0.025, ylen = 0.95;
        // draw figures
        vrx = rbn.x_max - rbn.x_min;
        vry = rbn.y_max - rbn.y_min;
        w = getSize().width;
        h = getSize().height;
        for (i = 0; i < rbn.n; i++) {
                // With x_min -2, x_max 2 and w 400, x1 = 0 maps to (0.025 + 0.95 * 0.5) * 400 =
                // 200.
                vx = (xminimum + xlen * (rbn.x1[i] - rbn.x_min) / vrx) * w;
                // Measured from y_max because screen y grows downward, so x2 = y_max lands at
                // 0.025 * h, near the top.
                vy = (yminimum + ylen * (rbn.y_max - rbn.x2[i]) / vry) * h;
                sumx += vx;
                sumy += vy;
                sumxy += vx * vy;
                sumx2 += vx * vx;
                sumy2 += vy * vy;
                g.fillOval((int) (vx - 2), (int) (vy - 2), 4, 4);
        }
        // least square method
        b = (sumxy - sumx * sumy / rbn.n) / (sumx2 - sumx / rbn.n * sumx);
        a = sumy / rbn.n - b * sumx / rbn.n;
        // Endpoints at x = 1 and x = w span the canvas width.
        line1 = a + b * 1;
        line2 = a + b * w;
        g2.setColor(Color.blue);
        g2.setStroke(new BasicStroke(2.0f));
        if (rbn.n > 1) g2.drawLine(1, (int) line1, w, (int) line2); 
    }
}
