/*
 * Paints the window's two kinds of tab into an image of the window's size, without a display.
 * Project 0 is drawn in black and project 1 in blue.
 */
package be.telnetro.mrcmpsp.gui;

import be.telnetro.mrcmpsp.io.MultiProjectReader;
import be.telnetro.mrcmpsp.methods.SimpleGreedy;
import be.telnetro.mrcmpsp.validator.Schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.PrintWriter;

import javax.swing.JComponent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ComponentsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	
	private static int pixels(JComponent component, Color color) {
		component.setSize(1000, 500);
		BufferedImage image = new BufferedImage(1000, 500, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.white);
		g.fillRect(0, 0, 1000, 500);
		component.paint(g);
		g.dispose();
		int count = 0;
		for (int x = 0; x < 1000; x++)
			for (int y = 0; y < 500; y++)
				if (image.getRGB(x, y) == color.getRGB())
					count++;
		return count;
	}
	
	@Test
	public void drawsBothProjects() throws Exception {
		Schedule schedule = new SimpleGreedy().scheduleAndOptimize(MultiProjectReader.readMultiProjectFromFile(new File("data/B/B-1.txt")));
		for (JComponent component : new JComponent[] {new MpspSolutionComponent(schedule), new ResourceUsageComponent(schedule, 0)}) {
			// axes and marks alone are a few thousand black pixels; the bars cover a large part
			assertTrue(pixels(component, Color.blue) > 50000);
			assertTrue(pixels(component, Color.black) > 50000);
		}
	}
	
	@Test
	public void aNewScheduleIsScaledToItsOwnPeak() throws Exception {
		Schedule both = new SimpleGreedy().scheduleAndOptimize(MultiProjectReader.readMultiProjectFromFile(new File("data/B/B-1.txt")));
		// project 0 alone never runs as many jobs at once as both projects together
		File instance = tmp.newFile();
		PrintWriter pw = new PrintWriter(instance);
		pw.println("1\n0 data/MRCPSP/j20.mm/j2010_1.mm\n1\n0 6");
		pw.close();
		Schedule alone = new SimpleGreedy().scheduleAndOptimize(MultiProjectReader.readMultiProjectFromFile(instance));
		MpspSolutionComponent component = new MpspSolutionComponent(both);
		pixels(component, Color.black);
		component.setNewSolution(alone);
		assertEquals(pixels(new MpspSolutionComponent(alone), Color.black), pixels(component, Color.black));
	}
	
}
