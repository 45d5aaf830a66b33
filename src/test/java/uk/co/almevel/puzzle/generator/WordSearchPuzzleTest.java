/*
 * Builds puzzles from word lists, from a text stream and from the factory. Each test checks which
 * words were kept and in what order, and uses assertPlaced to prove that each word lies on the
 * grid. A Mockito Preferences answers "en" for the language, so no libGDX backend has to run.
 */
package uk.co.almevel.puzzle.generator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Preferences;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import uk.co.almevel.puzzle.data.GameData;

/**
 * The public calls of the puzzle generator.
 */
public class WordSearchPuzzleTest {

    @Before
    public void setLanguage() {
        GameData.prefs = mock(Preferences.class);
        when(GameData.prefs.getString("language")).thenReturn("en");
    }

    /**
     * Each placed word can be read off the grid along its cells, one straight step at a time.
     */
    public static void assertPlaced(WordSearchPuzzle puzzle) {
        // The step is read from the second cell, so every word must have at least two letters.
        for (String word : puzzle.getWordSearchList()) {
            List<CellIndex> cells = puzzle.getCellIndexes(word);
            assertEquals(word, word.length(), cells.size());
            int dr = cells.get(1).rowIndex - cells.get(0).rowIndex;
            int dc = cells.get(1).columnIndex - cells.get(0).columnIndex;
            // Each part of the step from the first two cells is in -1..1, which is one of the
            // eight directions. Every later cell must be start + i * step and hold the word's i-th
            // letter.
            assertTrue(word, Math.abs(dr) <= 1 && Math.abs(dc) <= 1);
            for (int i = 0; i < word.length(); i++) {
                CellIndex cell = cells.get(i);
                assertEquals(cells.get(0).rowIndex + i * dr, cell.rowIndex);
                assertEquals(cells.get(0).columnIndex + i * dc, cell.columnIndex);
                assertEquals(word.charAt(i), puzzle.getPuzzle()[cell.rowIndex][cell.columnIndex]);
            }
        }
        // Every cell, whether a word fills it or not, must hold a letter.
        for (char[] row : puzzle.getPuzzle())
            for (char c : row)
                assertTrue(Character.isLetter(c));
    }

    @Test
    public void aListIsPlacedWholeWhenSetAndLongestFirst() {
        ArrayList<String> words = new ArrayList<String>(Arrays.asList("CAT", "ELEPHANT", "DOG", "HORSE", "MOUSE"));
        WordSearchPuzzle puzzle = new WordSearchPuzzle(words, 8, 8, true);
        // Sorted as StringComparator orders them: ELEPHANT (8), then HORSE and MOUSE (5,
        // alphabetical), then CAT and DOG (3). ELEPHANT exactly spans the 8 by 8 board.
        assertEquals(Arrays.asList("ELEPHANT", "HORSE", "MOUSE", "CAT", "DOG"), puzzle.getWordSearchList());
        assertTrue(puzzle.isValid());
        assertPlaced(puzzle);
        // A word that is not in the puzzle gives null rather than an empty list.
        assertNull(puzzle.getCellIndexes("ZEBRA"));
    }

    /**
     * HIPPOPOTAMUS has 12 letters and no line of the 6 by 5 board is that long, so with true the
     * whole list is refused; the timeout makes a search that never ends fail instead of hanging.
     */
    @Test(timeout = 10000, expected = IllegalArgumentException.class)
    public void aSetListThatCannotFitIsRefused() {
        new WordSearchPuzzle(new ArrayList<String>(Arrays.asList("HIPPOPOTAMUS", "OWL")), 6, 5, true);
    }

    @Test
    public void aWordLongerThanTheBoardIsDropped() {
        ArrayList<String> words = new ArrayList<String>(Arrays.asList("HIPPOPOTAMUS", "OWL"));
        // With false the same list keeps what fits, which is OWL alone.
        WordSearchPuzzle puzzle = new WordSearchPuzzle(words, 6, 5, false);
        assertEquals(Arrays.asList("OWL"), puzzle.getWordSearchList());
        assertTrue(puzzle.isValid());
    }

    @Test
    public void aFileGivesUpToTheMaximumOfWordsWithinTheLengthBounds() {
        // From these lines the test expects CAT only once although Cat repeats it, ICECREAM
        // without the hyphen, ELEPHANTS and DOG; ox and hippopotamus are left out.
        String list = "ox\n  cat \nCat\nice-cream\nelephants\nhippopotamus\ndog\n";
        WordSearchPuzzle puzzle = new WordSearchPuzzle(new ByteArrayInputStream(list.getBytes(StandardCharsets.UTF_8)), 10, 9, 3, 12, 13);
        List<String> words = puzzle.getWordSearchList();
        assertEquals(4, words.size());
        assertTrue(words.containsAll(Arrays.asList("CAT", "ICECREAM", "ELEPHANTS", "DOG")));
        // The last two arguments give the grid size: 13 rows of 12 columns.
        assertEquals(13, puzzle.getPuzzle().length);
        assertEquals(12, puzzle.getPuzzle()[0].length);
        assertPlaced(puzzle);
        puzzle = new WordSearchPuzzle(new ByteArrayInputStream(list.getBytes(StandardCharsets.UTF_8)), 2, 3, 11, 12, 13);
        // With 2 as the first argument, only two of the words are kept.
        assertEquals(2, puzzle.getWordSearchList().size());
    }

    @Test
    public void theFixedPuzzleIsTenByTenAndShownWithItsWords() {
        WordSearchPuzzle puzzle = WordSearchPuzzleFactory.createWordSearchPuzzle();
        assertEquals(10, puzzle.getPuzzle().length);
        assertEquals(10, puzzle.getPuzzle()[0].length);
        assertFalse(puzzle.getWordSearchList().isEmpty());
        assertPlaced(puzzle);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        System.setOut(new PrintStream(out, true));
        puzzle.showWordSearchPuzzle();
        System.setOut(console);
        String shown = out.toString();
        assertTrue(shown.startsWith("Word Count : " + puzzle.getWordSearchList().size()));
        // Each row prints as its letters, each followed by a space, then a newline; only the last
        // row is checked.
        assertTrue(shown.contains(new String(puzzle.getPuzzle()[9]).replaceAll("(.)", "$1 ") + "\n"));
    }
}
