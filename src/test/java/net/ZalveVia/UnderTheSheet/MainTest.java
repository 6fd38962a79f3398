/*
 * Each test feeds a script of console lines to Server.console, which loads the plugin, turns each
 * line into an event for its listeners, and prints what players are told and whether each event
 * was cancelled. run captures that printed text so assertEquals can compare it whole. HIDE grants
 * ann both permissions and puts her in bed, so HIDING is the output that every test with vault
 * starts from.
 */
package net.ZalveVia.UnderTheSheet;

import static org.junit.Assert.assertEquals;

import java.io.*;
import java.util.Scanner;
import org.bukkit.Server;
import org.junit.Test;

public class MainTest {
	static String HIDE = "grant ann UnderTheSheets.sleep\ngrant ann UnderTheSheets.hide\nenter ann bed\n";
	static String HIDING = "ann: You are now hiding\nAllowed\n";

	// The console's output, tag cut
	static String run(boolean vault, String lines) throws Exception {
		PrintStream console = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out));
		Server.console(new Scanner(lines), vault);
		System.setOut(console);
		// Within each line this cuts everything from a '[' up to the last section sign followed by
		// b, which is what ChatColor.AQUA prints. Because .* does not cross line ends, each
		// message keeps only the text after its coloured prefix.
		return out.toString().replaceAll("\\[.*\u00a7b", "");
	}

	@Test
	public void enableNeedsPermissionService() throws Exception {
		assertEquals("Plugin disabled\nAllowed\n", run(false, "enter ann bed"));
	}

	@Test
	public void bedEnterNeedsSleepThenHides() throws Exception {
		assertEquals(HIDING + "bob: You do not have the permission to sleep\nCancelled\nAllowed\n",
				run(true, HIDE + "grant bob UnderTheSheets.hide\nenter bob bed\ndamage bob"));
	}

	@Test
	public void damageCancelledOnlyForHider() throws Exception {
		assertEquals(HIDING + "Cancelled\nAllowed\n", run(true, HIDE + "damage ann\ndamage bob"));
	}

	@Test
	public void breakNeedsFindUnlessBypassed() throws Exception {
		assertEquals(HIDING + """
				bob: You cannot break this protected bed
				Cancelled
				cat: You have bypassed the breaking of a protected bed
				Allowed
				cat: You cannot break this protected bed.
				Cancelled
				Allowed
				""", run(true, HIDE + "break bob bed\ngrant cat UnderTheSheets.find\nbreak cat bed\n"
				+ "grant ann UnderTheSheets.find.bypass\nbreak cat bed\nbreak bob stone"));
	}

	@Test
	public void bedLeaveEndsProtection() throws Exception {
		assertEquals(HIDING + "ann: You have left the safety of your bed\nAllowed\nAllowed\n",
				run(true, HIDE + "leave ann bed\ndamage ann"));
	}
}
