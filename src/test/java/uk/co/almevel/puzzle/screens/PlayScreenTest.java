/*
 * Drives the play screen through simulated touches, keys and frames, then checks the result
 * against the saved game that GameData holds as a string. Cell positions come from a fixed grid
 * layout that is turned into window pixels. Because each puzzle is random, the tests take words
 * and their cells from the save rather than from fixed data. The menu helpers tell the two end
 * tables apart by their order on the stage and by whether they sit centred.
 */
package uk.co.almevel.puzzle.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

import uk.co.almevel.puzzle.GdxTestSupport;
import uk.co.almevel.puzzle.assets.Assets;
import uk.co.almevel.puzzle.data.GameData;
import uk.co.almevel.puzzle.entities.Button;
import uk.co.almevel.puzzle.entities.Label;
import uk.co.almevel.puzzle.entities.LastGameData;
import uk.co.almevel.puzzle.generator.CellIndex;
import uk.co.almevel.puzzle.generator.WordSearchPuzzleTest;
import uk.co.almevel.puzzle.util.FileUtil;

/**
 * The play screen as a player uses it: dragging over the grid, the clock, the end menus and
 * continuing a saved game. Puzzles are random, so words are read from the saved game.
 */
public class PlayScreenTest extends GdxTestSupport {

    /**
     * Reads the last saved game back from its string form, so each call sees the screen's latest
     * save rather than an earlier copy.
     */
    private LastGameData saved() throws Exception {
        return (LastGameData) FileUtil.fromString(GameData.getLastGameData());
    }

    private PlayScreen play() { return (PlayScreen) game.getScreen(); }

    /** Window pixel (y down) of the middle of cell (r, c). */
    private int[] at(int r, int c) {
        // Cells are 27 px apart from a grid origin at x 78 and stage y 730, with y growing upwards
        // in the stage, so rows run downwards on screen; for example cell (2, 10) gives x 91 + 270
        // = 361 and y 57 + 54 = 111.
        return new int[] {78 + 27 * c + 13, 800 - (730 - 27 * r + 13)};
    }

    private int[] at(CellIndex cell) { return at(cell.rowIndex, cell.columnIndex); }

    /** Presses on the first point, drags through the others and releases on the last. */
    private void drag(int[]... points) {
        // With a single point the loop does nothing, so the touch goes down and up on the same
        // pixel, which is how tap presses a button.
        touchDown(points[0][0], points[0][1]);
        for (int i = 1; i < points.length; i++)
            touchDragged(points[i][0], points[i][1]);
        int[] last = points[points.length - 1];
        touchUp(last[0], last[1]);
    }

    private void find(String word) throws Exception {
        List<CellIndex> cells = saved().getPuzzle().getCellIndexes(word);
        // Only the first and last cells are touched, so finding a word depends on the screen
        // filling in the cells between them.
        drag(at(cells.get(0)), at(cells.get(cells.size() - 1)));
    }

    private static String reverse(String s) { return new StringBuilder(s).reverse().toString(); }

    /** A word of 4+ letters in a row or column whose prefix (without its last letter) is no word. */
    private String straightWord() throws Exception {
        // Returns null when no word fits, so callers must be ready to start another puzzle.
        Set<String> words = saved().getWordsMap().keySet();
        for (String word : words) {
            List<CellIndex> cells = saved().getPuzzle().getCellIndexes(word);
            String prefix = word.substring(0, word.length() - 1);
            boolean straight = cells.get(0).rowIndex == cells.get(1).rowIndex || cells.get(0).columnIndex == cells.get(1).columnIndex;
            // A word of three letters or fewer is skipped, and so is one whose prefix is a word
            // when read either way; that way a selection stopping one letter short cannot match a
            // different word.
            if (word.length() >= 4 && straight && !words.contains(prefix) && !words.contains(reverse(prefix)))
                return word;
        }
        return null;
    }

    /** The end-menu tables: [level end, game over]. */
    private List<Table> menus() {
        List<Table> menus = new ArrayList<>();
        for (Actor actor : play().getStage().getActors())
            if (actor instanceof Table && !buttons((Table) actor).isEmpty())
                menus.add((Table) actor);
        // Fails the test unless exactly two tables with buttons are on the stage.
        assertEquals(2, menus.size()); // level end first: it is set up first
        return menus;
    }

    private List<Actor> buttons(Table table) {
        List<Actor> buttons = new ArrayList<>();
        for (Actor child : table.getChildren())
            if (child instanceof Button)
                buttons.add(child);
        return buttons;
    }

    /**
     * A menu counts as shown only when it sits centred across the 480 px stage width.
     */
    private boolean shown(Table menu) { return menu.getX() == (480 - menu.getWidth()) / 2; }

    /** Touches the middle of a menu's button: 0 is New game, 1 is Main menu. */
    private void tap(Table menu, int index) {
        Actor b = buttons(menu).get(index);
        int x = (int) (menu.getX() + b.getX() + b.getWidth() / 2);
        // Button positions are in stage coordinates with y up, so y is flipped against the 800 px
        // window height.
        int y = 800 - (int) (menu.getY() + b.getY() + b.getHeight() / 2);
        drag(new int[] {x, y});
    }

    @Test
    public void newGameHasTopicWordsPlacedOnA13By12Grid() throws Exception {
        click(button("New game"));
        assertTrue(game.getScreen() instanceof PlayScreen);
        LastGameData saved = saved();
        char[][] grid = saved.getPuzzle().getPuzzle();
        assertEquals(13, grid.length);
        assertTrue(Arrays.stream(grid).allMatch(row -> row.length == 12));
        assertEquals("allwords", saved.getTopic());
        Set<String> topicWords = new HashSet<>();
        for (String line : Files.readAllLines(Paths.get("src/main/resources/Words/en/allwords.txt")))
            topicWords.add(line.trim().replaceAll("[ \\-',.]", "").toUpperCase(Locale.ENGLISH));
        Map<String, Boolean> words = saved.getWordsMap();
        assertTrue(words.size() >= 1 && words.size() <= 34);
        // The puzzle's search list and the saved word map must hold the same words; duplicates in
        // the list would vanish in the set.
        assertEquals(new HashSet<>(saved.getPuzzle().getWordSearchList()), words.keySet());
        for (String word : words.keySet()) {
            assertTrue(word, topicWords.contains(word) && word.length() >= 3 && word.length() <= 11);
            assertFalse(word, words.get(word));
        }
        WordSearchPuzzleTest.assertPlaced(saved.getPuzzle());
        assertTrue(saved.getWordBar().isEmpty());
    }

    @Test
    public void draggingAlongAWordFindsItOnceAndSnapsToItsLine() throws Exception {
        click(button("New game"));
        String snapped;
        // Escape returns to the main menu, so each pass throws the puzzle away and builds a new
        // one until it holds a suitable straight word.
        while ((snapped = straightWord()) == null) {
            key(Keys.ESCAPE);
            click(button("New game"));
        }
        String word = null;
        // Leaves word as the last word in map order that is not snapped; this needs at least two
        // words, or word stays null.
        for (String w : saved().getWordsMap().keySet())
            word = w.equals(snapped) ? word : w;
        find(word);
        LastGameData saved = saved();
        assertTrue(saved.getWordsMap().get(word));
        assertEquals(1, Collections.frequency(saved.getWordsMap().values(), true));
        assertEquals(1, saved.getWordBar().size());

        // Finding the same word a second time must not add it to the word bar again.
        find(word);
        char[][] grid = saved.getPuzzle().getPuzzle();
        search:
        for (int r = 0; r < 13; r++)
            for (int c = 0; c + 2 < 12; c++) {
                // Looks for a run of three letters along a row that is not a word either way, so
                // dragging over it must find nothing.
                String line = "" + grid[r][c] + grid[r][c + 1] + grid[r][c + 2];
                if (!saved.getWordsMap().containsKey(line) && !saved.getWordsMap().containsKey(reverse(line))) {
                    drag(at(r, c), at(r, c + 2));
                    break search;
                }
            }
        // saved was read before the repeated find and the non-word drag, so equal maps show that
        // neither one changed anything.
        assertEquals("nothing new found", saved.getWordsMap(), saved().getWordsMap());
        assertEquals(1, saved().getWordBar().size());

        // first cell, second-to-last cell, then one row (or column) off beside the last letter
        List<CellIndex> cells = saved.getPuzzle().getCellIndexes(snapped);
        CellIndex last = cells.get(cells.size() - 1);
        boolean inRow = cells.get(0).rowIndex == last.rowIndex;
        // The release point moves one cell across the word's line, up or left, or down or right on
        // row or column 0, so that it stays on the grid and the selection must snap back to the
        // last letter.
        int[] off = inRow ? at(last.rowIndex + (last.rowIndex > 0 ? -1 : 1), last.columnIndex)
                : at(last.rowIndex, last.columnIndex + (last.columnIndex > 0 ? -1 : 1));
        drag(at(cells.get(0)), at(cells.get(cells.size() - 2)), off);
        assertTrue(snapped, saved().getWordsMap().get(snapped));
        assertEquals(2, saved().getWordBar().size());
    }

    @Test
    public void draggingOffALineSnapsOntoTheGrid() {
        click(button("New game"));
        // Each drag changes direction or leaves the line partway through; the test passes only if
        // none of them throws and play carries on.
        drag(at(2, 10), at(2, 11), at(0, 11)); // right along row 2, then up past the last column
        drag(at(2, 10), at(1, 11), at(1, 8)); // up and right, then back left of the start
        drag(at(0, 1), at(1, 0), at(3, 8)); // down and left, then right of the start
        drag(at(7, 6), at(8, 5), at(0, 0)); // down and left, then up to the corner
        assertEquals(PlayScreen.GAME_RUNNING, play().state);
    }

    @Test
    public void findingEveryWordEndsTheLevelAndStoresAndSubmitsTheTime() throws Exception {
        services.loginGPGS();
        click(button("New game"));
        // Starting the game leaves the clock at 1 s, so 5.5 s more gives 6.5 s.
        frame(5.5f); // the clock is now at 6.5 s
        for (String word : saved().getWordsMap().keySet())
            find(word);
        frame(1);
        assertTrue(shown(menus().get(0)));
        assertFalse(shown(menus().get(1)));
        // The stored score is 6 for 6.5 s, and the board gets 6000, which is the stored value
        // times a thousand.
        assertEquals(6, GameData.getScore("allwords", PlayScreen.Mode.Normal));
        verify(services).submitScoreGPGS("YOUR_LEADERBOARD_ID_ALLWORDS_NORMAL", 6000);
        // A finished level is not offered for Continue.
        assertFalse(GameData.getContinueGame());
    }

    @Test
    public void blitzGivesThirtySecondsPlusSevenPerFoundWord() throws Exception {
        click(button("Blitz"));
        click(button("New game")); // the clock is at 1 s
        assertEquals(PlayScreen.Mode.Blitz, saved().getGameMode());
        // 1 s + 25 s gives 26 s, still inside the first 30 s.
        frame(25); frame(0); // 26 s
        assertEquals(PlayScreen.GAME_RUNNING, play().state);
        find(saved().getWordsMap().keySet().iterator().next());
        // 30 + 7 for one word gives 37.
        assertEquals(37, saved().getBlitzTimeout());
        frame(9); frame(0); // 35 s: past 30, before 37
        assertEquals(PlayScreen.GAME_RUNNING, play().state);
        frame(2.5f); frame(0); // 37.5 s
        assertEquals(PlayScreen.GAME_OVER, play().state);
        frame(1);
        assertTrue(shown(menus().get(1)));
        assertFalse(shown(menus().get(0)));
        assertFalse(GameData.getContinueGame());
    }

    @Test
    public void aTintedLabelLeavesTheSharedFontWhite() {
        Label label = new Label(0, 0, "Time", Assets.fontWhite);
        label.setColor(Color.RED);
        SpriteBatch batch = new SpriteBatch();
        batch.begin();
        label.draw(batch, 1);
        batch.end();
        // Drawing a red label must not leave red on the font that all labels share.
        assertEquals(Color.WHITE, Assets.fontWhite.getColor());
    }

    @Test
    public void endMenuButtonsStartANewGameOrGoToTheMainMenu() throws Exception {
        click(button("Blitz"));
        click(button("New game"));
        Screen first = game.getScreen();
        frame(40); frame(0);
        frame(1); // time is up and the game-over menu has slid in
        // Index 1 is the game-over table and button 0 is New game, which must build a fresh
        // PlayScreen instead of reusing the first one.
        tap(menus().get(1), 0);
        assertTrue(game.getScreen() instanceof PlayScreen);
        assertNotSame(first, game.getScreen());
        for (String word : saved().getWordsMap().keySet())
            find(word);
        frame(1); // level end menu has slid in
        // Index 0 is the level-end table and button 1 goes to the main menu.
        tap(menus().get(0), 1);
        assertTrue(game.getScreen() instanceof MainMenuScreen);
    }

    @Test
    public void escapeKeepsTheGameThatContinueRestores() throws Exception {
        click(button("New game")); // the clock is at 1 s
        find(saved().getWordsMap().keySet().iterator().next());
        frame(1.5f); frame(0); // 2.5 s, an even second, so the clock is stored
        LastGameData before = saved();
        key(Keys.ESCAPE);
        assertTrue(game.getScreen() instanceof MainMenuScreen);
        // These clicks pick another mode and topic before continuing, yet the checks below expect
        // the saved Normal mode and allwords topic to win.
        assertFalse(button("Continue").isChecked());
        click(button("Blitz"));
        click(button("All words"));
        click(button("Animals"));
        click(button("Continue"));
        assertTrue(game.getScreen() instanceof PlayScreen);
        LastGameData after = saved();
        assertTrue(Arrays.deepEquals(before.getPuzzle().getPuzzle(), after.getPuzzle().getPuzzle()));
        assertEquals(before.getWordsMap(), after.getWordsMap());
        assertEquals(1, after.getWordBar().size());
        assertEquals(PlayScreen.Mode.Normal, after.getGameMode());
        assertEquals("allwords", after.getTopic());
        // The clock resumes at the stored 2.5 s instead of restarting.
        assertEquals(2.5f, play().timePassed, 0);
    }

    @Test
    public void continueWithAnUnreadableSaveStartsANewGame() throws Exception {
        click(button("New game"));
        key(Keys.ESCAPE);
        // Overwrites the save with text that cannot be read back as a saved game.
        GameData.setLastGameData("not a saved game");
        click(button("Continue"));
        assertTrue(game.getScreen() instanceof PlayScreen);
        assertFalse(saved().getWordsMap().isEmpty());
        // The fallback is a fresh game: it has words, none of them found, all placed on the grid.
        assertFalse(saved().getWordsMap().containsValue(true));
        WordSearchPuzzleTest.assertPlaced(saved().getPuzzle());
    }
}
