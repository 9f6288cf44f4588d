/*
 * Tests of the glossary program. Surefire starts them in target/glossary-run, the folder that
 * the program reads its pages from and writes its three files into.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.stream.Collectors;

import org.junit.Test;

/**
 * Tests the glossary program end to end and two of its stages alone: main reads the letter pages
 * from the working folder and writes index.html plus the two JavaScript arrays, processInputs
 * fills rows of file letter, anchor name and term text from page lines, and writeOutput turns
 * those rows into the three files. The tests share the working folder, so each one writes its
 * pages or rows before reading back the files it checks.
 */
public class GlossaryTest {

	@Test
	public void mainIndexesEveryTermWithArraysInStep() throws IOException {
		// Pages 0.html and b.html exist but a.html does not, so the run must report that missing
		// page and still index the pages around it.
		writePage("0.html", "<body>", "<h2 class=\"headers\">0</h2>", "<ul>", "",
			"<li><a name=\"2sls\"></a><b>", "2SLS", "</b>", "Two-stage least squares.", "",
			"</ul>", "</body>");
		writePage("b.html", "<body>", "<h2 class=\"headers\">B</h2>", "<ul>", "",
			"<li><a name=\"big_push\"></a><b>", "'Big push' model", "</b>", "",
			"<li><b>", "Barter", "</b>", "",
			"<li><a name=\"balance\"></a><b>", "Balance of trade", "</b>", "",
			"<li><a name='bop'></a><b>", "Balance of payments", "</b>", "",
			"</ul>", "</body>");
		// Console output is captured so the missing-page message can be checked, and the original
		// stream is restored in finally even if main throws.
		ByteArrayOutputStream console = new ByteArrayOutputStream();
		PrintStream out = System.out;
		System.setOut(new PrintStream(console, true));
		try {
			Glossary.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		assertTrue(console.toString().contains("File not found: a.html"));
		String index = new String(Files.readAllBytes(Paths.get("index.html")));
		// A term without an anchor, or with a single-quoted anchor name, links to "NO NAME"; the
		// apostrophes in 'Big push' survive in the index.
		assertEquals(Arrays.asList("<a href=\"0.html#2sls\">2SLS</a><br>",
				"<a href=\"b.html#big_push\">'Big push' model</a><br>",
				"<a href=\"b.html#NO NAME\">Barter</a><br>",
				"<a href=\"b.html#balance\">Balance of trade</a><br>",
				"<a href=\"b.html#NO NAME\">Balance of payments</a><br>"),
			index.lines().filter(line -> line.startsWith("<a href=\"")).collect(Collectors.toList()));
		assertTrue(index.contains("Number of terms in current Glossary:  5"));
		// In the keywords array the apostrophes become asterisks, and only the last entry lacks a
		// trailing comma.
		assertEquals(Arrays.asList("var keywords = new Array( ", "\"2SLS\",", "\"*Big push* model\",",
				"\"Barter\",", "\"Balance of trade\",", "\"Balance of payments\"", ");", "",
				"//alert( \"sample\" );"),
			Files.readAllLines(Paths.get("glossary_terms.js")));
		// The links array must list the same five entries in the same order, so keyword k pairs
		// with link k.
		assertEquals(Arrays.asList("var links = new Array( ", "\"0.html#2sls\",", "\"b.html#big_push\",",
				"\"b.html#NO NAME\",", "\"b.html#balance\",", "\"b.html#NO NAME\"", ");"),
			Files.readAllLines(Paths.get("glossary_links.js")));
	} // mainIndexesEveryTermWithArraysInStep

	@Test
	public void scanTakesTextRightAfterMarkupUntilTheListEnds() {
		Vector inputs = new Vector();
		// Each line carries the page letter "t" as its first character, which becomes the first
		// column of the entry.
		for (String line : new String[] { "<body>", "<h2 class=\"headers\">T</h2>", "<ul>", "",
				"Tariff: <a name=\"tariff\"></a>", "see below", "  <b>", "   Tariff", "</b>",
				"A tax on imports.", "", "</ul>", "",
				"<li><a name=\"after\"></a><b>", "After", "</b>" })
			inputs.add("t" + line);
		String[][] outputs = Glossary.initializeOutputs(new String[4][3], 4);
		Glossary.processInputs(inputs, outputs);
		// The term is the trimmed text after the bold tag, not the "see below" line after the
		// anchor, and the entry after the closing list tag is never read, so row 2 stays empty.
		assertEquals(Arrays.asList("t", "tariff", "Tariff"), Arrays.asList(outputs[1]));
		assertEquals(Arrays.asList("", "", ""), Arrays.asList(outputs[2]));
	} // scanTakesTextRightAfterMarkupUntilTheListEnds

	@Test
	public void writerSkipsTermsWithoutTextAndBreaksBeforeTheNinthEntry() throws IOException {
		String[][] outputs = Glossary.initializeOutputs(new String[12][3], 12);
		for (int k = 1; k <= 10; k++) {
			outputs[k][0] = "t";
			outputs[k][1] = "n" + k;
			outputs[k][2] = k < 10 ? "Term " + k : ""; // the last term's text never appeared
		}
		Glossary.writeOutput(outputs, 12);
		List keys = Files.readAllLines(Paths.get("glossary_terms.js"));
		List links = Files.readAllLines(Paths.get("glossary_links.js"));
		assertEquals(Arrays.asList("\"Term 8\",", "", "\"Term 9\"", ");"), keys.subList(8, 12));
		assertEquals(Arrays.asList("\"t.html#n8\",", "", "\"t.html#n9\"", ");"), links.subList(8, 12));
		String index = new String(Files.readAllBytes(Paths.get("index.html")));
		assertTrue(index.contains("Number of terms in current Glossary:  9"));
		assertFalse(index.contains("#n10"));
	} // writerSkipsTermsWithoutTextAndBreaksBeforeTheNinthEntry

	private static void writePage(String name, String... lines) throws IOException {
		Files.write(Paths.get(name), Arrays.asList(lines));
	} // writePage
}
