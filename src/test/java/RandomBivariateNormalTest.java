/*
 * Tests the RandomBivariateNormal frame by showing it, driving its single menu item through the
 * modal dialogs it opens, and painting its CorrCanvas into an image. The plot helper runs the menu
 * action on its own thread and polls for dialogs, answering each in order. Tests then read the
 * frame's fields (n, x1, x2, the bounds and the variance sums) directly. Paint counts black and
 * blue pixels to tell points from the fitted line.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.MenuItem;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

class RandomBivariateNormalTest {

    @Test
    void startOpensHalfScreenFrameWithMenuAndYellowCanvas() {
        // main returns no reference, so the shown frame is found by type and showing state among
        // all frames.
        RandomBivariateNormal.main(new String[0]);
        RandomBivariateNormal frame = null;
        for (Frame f : Frame.getFrames())
            if (f instanceof RandomBivariateNormal && f.isShowing()) frame = (RandomBivariateNormal) f;
        assertEquals("Correlation Coefficient", frame.getTitle());
        Dimension screen = frame.getToolkit().getScreenSize();
        // Integer division: a 1920x1080 screen expects a 960x540 frame.
        assertEquals(new Dimension(screen.width / 2, screen.height / 2), frame.getSize());
        assertEquals("Input", frame.getMenuBar().getMenu(0).getLabel());
        assertEquals("Plot Correlation Coefficient", frame.getMenuBar().getMenu(0).getItem(0).getLabel());
        assertTrue(frame.disp.isShowing());
        assertEquals(Color.yellow, frame.disp.getBackground());
        frame.dispose();
    }

    @Test
    void plotDrawsCorrelatedPairsAndReplacesThePreviousPlot() throws Exception {
        RandomBivariateNormal frame = new RandomBivariateNormal();
        // The first input dialog receives the count and the second the coefficient, in that order.
        plot(frame, "2000", "0.8");
        assertEquals(2000, frame.n);
        assertEquals(2000, frame.x1.length);
        assertEquals(2000, frame.x2.length);
        // With 2000 samples the sample correlation covx over sqrt(varx*vary) must land within 0.05
        // of the requested 0.8.
        assertEquals(0.8, frame.covx / Math.sqrt(frame.varx * frame.vary), 0.05);
        for (int i = 0; i < frame.n; i++) {
            assertTrue(frame.x_min <= frame.x1[i] && frame.x1[i] <= frame.x_max);
            assertTrue(frame.y_min <= frame.x2[i] && frame.x2[i] <= frame.y_max);
        }
        // A second plot replaces the arrays; at coefficient -1 each x2 must equal -x1 exactly.
        plot(frame, "50", "-1");
        assertEquals(50, frame.n);
        for (int i = 0; i < frame.n; i++) assertEquals(-frame.x1[i], frame.x2[i]);
    }

    @Test
    void canvasDrawsPointsAndBlueLineOnlyForMoreThanOnePoint() {
        RandomBivariateNormal frame = new RandomBivariateNormal();
        // Calls generate_num directly (coefficient, then count), bypassing the dialogs.
        frame.generate_num(0.8, 200);
        int[] pixels = paint(frame.disp);
        assertTrue(pixels[0] > 0, "points");
        assertTrue(pixels[1] > 0, "line");
        // A single point must still draw but must leave no blue pixel.
        frame.generate_num(0.8, 1);
        pixels = paint(frame.disp);
        assertEquals(0, pixels[1], "no line");
    }

    @Test
    void badInputShowsMessageAndGeneratesNothing() throws Exception {
        RandomBivariateNormal frame = new RandomBivariateNormal();
        // A known 10-point data set lets the assertSame checks prove that rejected input leaves
        // the arrays untouched.
        frame.generate_num(0.5, 10);
        double[] x1 = frame.x1, x2 = frame.x2;
        assertEquals("Invalid input value", plot(frame, "abc"));
        // Both answers must be consumed here, so a count of 0 is still followed by the coefficient
        // prompt before the message.
        assertEquals("Invalid input value", plot(frame, "0", "0.5"));
        assertEquals("Input value is between -1 and 1", plot(frame, "10", "1.5"));
        assertEquals("Input value is between -1 and 1", plot(frame, "10", "-1.5"));
        assertEquals(10, frame.n);
        assertSame(x1, frame.x1);
        assertSame(x2, frame.x2);
    }

    @Test
    void closingTheWindowDisposesIt() {
        RandomBivariateNormal frame = new RandomBivariateNormal();
        frame.setVisible(true);
        // dispatchEvent delivers the closing event synchronously, so the frame is already disposed
        // on the next line.
        frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
        assertFalse(frame.isDisplayable());
    }

    // Chooses the menu item on another thread and answers each dialog it shows: types the next answer
    // into an input dialog, reads a message dialog; presses OK. Returns the last message shown, if any.
    static String plot(RandomBivariateNormal frame, String... answers) throws Exception {
        MenuItem item = frame.getMenuBar().getMenu(0).getItem(0);
        // Modal dialogs block the thread that opens them, so the action runs elsewhere while this
        // thread answers them.
        Thread action = new Thread(() -> item.dispatchEvent(
                new ActionEvent(item, ActionEvent.ACTION_PERFORMED, item.getActionCommand())));
        action.start();
        String message = null;
        int next = 0;
        // Polls at most 200 times, 50 ms apart, about ten seconds, while the action thread is
        // alive.
        for (int tries = 0; action.isAlive() && tries < 200; tries++, Thread.sleep(50))
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing()) {
                    JOptionPane pane = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
                    // An input pane takes the next answer; more prompts than answers throws
                    // ArrayIndexOutOfBoundsException.
                    String text = pane.getWantsInput() ? answers[next++] : null;
                    if (text == null) message = pane.getMessage().toString();
                    // Swing components are changed on the event dispatch thread, and invokeAndWait
                    // lets the dialog close before the next poll.
                    EventQueue.invokeAndWait(() -> {
                        if (text != null) find(pane, JTextField.class).setText(text);
                        find(pane, JButton.class).doClick();
                    });
                }
        // Fails if dialogs kept the action waiting past the time limit or if any answer went
        // unused.
        assertFalse(action.isAlive());
        assertEquals(answers.length, next);
        return message;
    }

    /**
     * Depth-first search returning the first match in component order, or null when none exists.
     */
    static <T> T find(Container c, Class<T> type) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) return type.cast(child);
            T found = child instanceof Container ? find((Container) child, type) : null;
            if (found != null) return found;
        }
        return null;
    }

    // Paints the canvas into a yellow image as AWT would; counts {point pixels (black), line pixels (blue)}.
    static int[] paint(CorrCanvas canvas) {
        canvas.setSize(400, 300);
        BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.yellow);
        // Yellow background and black current color mimic what AWT hands the canvas.
        g.fillRect(0, 0, 400, 300);
        g.setColor(Color.black);
        canvas.paint(g);
        int[] counts = new int[2];
        for (int x = 0; x < 400; x++)
            for (int y = 0; y < 300; y++) {
                // Only exact RGB matches count, so blended edge pixels are ignored.
                if (image.getRGB(x, y) == Color.black.getRGB()) counts[0]++;
                if (image.getRGB(x, y) == Color.blue.getRGB()) counts[1]++;
            }
        return counts;
    }
}
