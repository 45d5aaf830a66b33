/*
 * Tests Driver's list tools. The two file tests write their inputs into a temporary folder, run
 * Driver in a child JVM there and compare the lines of the files it writes, each of which starts
 * with a blank line. The scrape test also serves dictionary pages from a local HTTP server.
 */
package uk.co.almevel.puzzle.generator;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import uk.co.almevel.puzzle.stubs.DictionarySite;

/**
 * Driver reads and writes files whose names are Windows paths, which are plain file names in the
 * working folder elsewhere, so the calls that touch files run in a child JVM inside a temporary
 * folder.
 */
public class DriverTest {

    private static final String WORDS = "D:\\Development\\Game\\LibgdxGames\\WordSearch\\assets\\Words\\";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Entry point for the child JVM that runs the scrape. */
    public static class Scrape {
        /**
         * Lets runInFolder start wordScrape on its own, since runInFolder takes only a main class
         * name.
         */
        public static void main(String[] args) {
            Driver.wordScrape();
        }
    }

    @Test
    public void mainWritesOneAndTwoPartFamousNames() throws Exception {
        write(WORDS + "en\\famous.txt", "Madonna", "  elvis presley ", "Martin Luther King", "J Kennedy",
                "Marilyn  Monroe", "Al", "Albert Einstein");

        runInFolder(Driver.class.getName());

        // Only Madonna, elvis presley and Albert Einstein are expected back, trimmed, upper-cased
        // and in any order after the blank line, so 1 + 3 = 4 lines.
        List<String> lines = read(WORDS + "famous_English.txt");
        assertEquals("", lines.get(0));
        assertEquals(new HashSet<String>(Arrays.asList("MADONNA", "ELVIS PRESLEY", "ALBERT EINSTEIN")),
                new HashSet<String>(lines.subList(1, lines.size())));
        assertEquals(4, lines.size());
    }

    @Test
    public void wordScrapeWritesOneWordTranslationsPerLanguage() throws Exception {
        Path table = folder.newFile("table.txt").toPath();
        Files.write(table, Arrays.asList(
                "house;German=Haus;French=maison;Polish=dom;Greek=σπίτι",
                "bathroom;German=Badezimmer;French=salle de bain;Polish=lazienka",
                "water;German=Wasser;French=eau"), StandardCharsets.UTF_8);
        write(WORDS + "en\\gems.txt", "house", "ghost", " Bathroom", "water"); // no page for ghost
        // Port 0 lets the system pick a free port, which the child then reaches as its HTTP proxy.
        HttpServer site = DictionarySite.start(0, table);
        try {
            int port = site.getAddress().getPort();
            // With Latin-1 as the child's default charset, the Greek line only matches if Driver
            // does not write with the platform default.
            runInFolder("-Dfile.encoding=ISO-8859-1", "-Dhttp.proxyHost=127.0.0.1", "-Dhttp.proxyPort=" + port, Scrape.class.getName());
        } finally {
            site.stop(0);
        }

        // The output keeps input order and drops ghost, which has no page. French lacks salle de
        // bain because only one-word translations are kept, and Russian, with no table entries,
        // gets just the blank line.
        assertEquals(Arrays.asList("", "Haus", "Badezimmer", "Wasser"), read(WORDS + "gems_German.txt"));
        assertEquals(Arrays.asList("", "maison", "eau"), read(WORDS + "gems_French.txt"));
        assertEquals(Arrays.asList("", "dom", "lazienka"), read(WORDS + "gems_Polish.txt"));
        assertEquals(Arrays.asList("", "σπίτι"), read(WORDS + "gems_Greek.txt"));
        assertEquals(Arrays.asList(""), read(WORDS + "gems_Russian.txt"));
    }

    @Test
    public void loadWordsFromFileKeepsTrimmedWordsWithinBounds() {
        // The bounds 3 and 5 are both inclusive: ox, ab and the empty line are too short, tulips
        // at 6 letters is too long, and the padded desk is trimmed to DESK first.
        String text = "ox\n  desk \ncat\ntulip\ntulips\n\n  ab  \n";
        List<String> words = Driver.loadWordsFromFile(
                new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)), 3, 5);
        assertEquals(Arrays.asList("DESK", "CAT", "TULIP"), words);
    }

    private void write(String name, String... lines) throws IOException {
        Files.write(new File(folder.getRoot(), name).toPath(), Arrays.asList(lines), StandardCharsets.UTF_8);
    }

    private List<String> read(String name) throws IOException {
        return Files.readAllLines(new File(folder.getRoot(), name).toPath(), StandardCharsets.UTF_8);
    }

    /** Runs a main class of this class path with the temporary folder as working folder. */
    private void runInFolder(String... args) throws Exception {
        // Uses the same java binary and class path as this JVM, so the child sees Driver and the
        // test classes.
        List<String> command = new ArrayList<String>(Arrays.asList(
                System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
                "-cp", System.getProperty("java.class.path")));
        command.addAll(Arrays.asList(args));
        File log = folder.newFile("child.log");
        Process child = new ProcessBuilder(command).directory(folder.getRoot())
                .redirectErrorStream(true).redirectOutput(log).start();
        boolean finished = child.waitFor(60, TimeUnit.SECONDS);
        // The log is read before any check so it can be printed. The check tests !finished first,
        // so exitValue, which throws on a running process, is never called on a hung child.
        String output = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        // Driver prints a failure's stack trace and still exits normally, so such output is shown.
        if (!finished || child.exitValue() != 0 || output.contains("Exception"))
            System.out.print(output);
        if (!finished) {
            child.destroyForcibly();
            throw new AssertionError("child JVM did not finish: " + command);
        }
        assertEquals(0, child.exitValue());
    }
}
