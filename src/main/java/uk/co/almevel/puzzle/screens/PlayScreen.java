/*
 * Runs one word-search round on screen: it builds a grid of letter cells from a puzzle, lets the
 * player drag from one letter to another to select a straight or 45-degree run, and marks a listed
 * word as found when the run reads it either way. Each frame, presentRunning rebuilds currentWord
 * and currentWordBar from startPuzzleChar and endPuzzleChar, and the touch handlers in show test
 * that word on the next drag or release. Found words add a coloured WordBar and flip their
 * wordsMap entry, and the state is serialized through saveLastGameData so a later constructor can
 * restore it. updateRunning moves the screen from GAME_RUNNING to GAME_LEVEL_END once every word
 * is found, or to GAME_OVER when a Blitz countdown runs out. Each of those states hands touches
 * and drawing to its menu.
 */
package uk.co.almevel.puzzle.screens;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uk.co.almevel.core.data.LanguagesManager;
import uk.co.almevel.core.screens.AbstractScreen;
import uk.co.almevel.core.settings.AppSettings;
import uk.co.almevel.core.ui.GameScreenAbstractMenu;
import uk.co.almevel.puzzle.WordSearchGame;
import uk.co.almevel.puzzle.assets.Assets;
import uk.co.almevel.puzzle.data.GameData;
import uk.co.almevel.puzzle.entities.LastGameData;
import uk.co.almevel.puzzle.entities.PuzzleChar;
import uk.co.almevel.puzzle.entities.PuzzleColors;
import uk.co.almevel.puzzle.entities.WordBar;
import uk.co.almevel.puzzle.generator.Alphabet;
import uk.co.almevel.puzzle.generator.WordSearchPuzzle;
import uk.co.almevel.puzzle.generator.WordSearchPuzzleFactory;
import uk.co.almevel.puzzle.google.gameServices.Leaderboards;
import uk.co.almevel.puzzle.menu.PlayScreenGameOverMenu;
import uk.co.almevel.puzzle.menu.PlayScreenLevelEndMenu;
import uk.co.almevel.puzzle.util.FileUtil;

/**
 * The screen and its grid share one OrthographicCamera set to the world size. All positions are
 * world units scaled by AppSettings.viewportRatio.
 */
public class PlayScreen extends AbstractScreen implements Screen {

    /**
     * State codes held in state. The shown code sets only GAME_RUNNING, GAME_LEVEL_END and
     * GAME_OVER, and update and draw branch on those three.
     */
    static final int GAME_READY = 0;
    static final int GAME_RUNNING = 1;
    static final int GAME_PAUSED = 2;
    static final int GAME_LEVEL_END = 3;
    static final int GAME_OVER = 4;
    /**
     * Gap in unscaled units that is multiplied by viewportRatio when the highlight bar is placed
     * around letters.
     */
    private final float charPadding = 5;
    /**
     * Height, in unscaled units, of the bottom band left for the time and word list.
     * presentRunning draws the paper background only above it.
     */
    private final int WORDS_HEIGHT = 80;
    /**
     * Blitz seconds remaining: blitzTimeout minus the elapsed seconds, truncated to int by
     * updateRunning.
     */
    public int timeLeft;
    public float timePassed;
    /**
     * Static, so the mode carries over between PlayScreen instances. It is also written to and
     * restored from LastGameData.
     */
    public static Mode gameMode = Mode.Normal;
    /**
     * One of the GAME_ codes. It picks which branch the input handlers, update and draw take.
     */
    int state;
    /**
     * Reused for every touch. The handlers overwrite it with the unprojected world position before
     * each hit test.
     */
    Vector3 touchPoint;

    private WordSearchPuzzle puzzle;
    private SpriteBatch batch;
    private OrthographicCamera camera;
    private Game game;
    private Button backButton;
    /**
     * First cell of the current drag, set on touch down and cleared on touch up. After a word is
     * matched mid-drag it becomes the old end cell, so a new selection continues from there.
     */
    private PuzzleChar startPuzzleChar;
    private PuzzleChar endPuzzleChar;
    /**
     * Bars of the found words, in the order found. The index of each bar picks its colour, and its
     * size reaching wordsMap's size ends the level.
     */
    private List<WordBar> wordBars = new ArrayList<WordBar>();
    /**
     * Cells in row-major order, built by createPuzzleChars. Code elsewhere finds a cell at row r
     * and column c with index r * width + c.
     */
    private List<PuzzleChar> puzzleChars = new ArrayList<PuzzleChar>();
    /**
     * Bar for the live selection, rebuilt each frame by presentRunning. On a match it is coloured
     * and moved into wordBars.
     */
    private WordBar currentWordBar;
    /**
     * Letters under the live selection read from startPuzzleChar toward endPuzzleChar.
     * presentRunning resets it to "" every frame, so it is empty unless the run is horizontal,
     * vertical or an exact diagonal.
     */
    private String currentWord;
    private LanguagesManager languageManager;
    /**
     * Maps each target word to whether it has been found. Its key set drives the word list and the
     * level-end count.
     */
    private Map<String, Boolean> wordsMap = new HashMap<String, Boolean>();
    /**
     * Baseline for the first line of the word list, set by drawTime and read by drawWords in the
     * same frame.
     */
    private float wordPosY;
    private Color blackColor = Color.BLACK.cpy();
    private Color grayColor = Color.GRAY.cpy();
    /**
     * Snapshot of the round that saveLastGameData serializes into GameData after every change.
     */
    private LastGameData lastGameData;
    private PlayScreenLevelEndMenu levelEndMenu;
    private PlayScreenGameOverMenu gameOverMenu;
    /**
     * Size of the first alphabet glyph. It is used as the gap between listed words and to size and
     * offset highlight bars.
     */
    private float charWidth;
    private float charHeight;
    private float charMaxWidth;
    /**
     * Blitz time budget in seconds. It starts at 30, gains blitzWordTime for each found word, and
     * is saved so a restored round keeps its earned time.
     */
    private int blitzTimeout = 30;
    /**
     * Seconds added to blitzTimeout for each word found.
     */
    private int blitzWordTime = 7;

    /**
     * Resumes a saved round. updateLastGameData must run before assignWordBarColors so the
     * restored bars exist to colour, and after shuffleColors so they take colours from the new
     * order. The round is saved again at the end, which also sets the continue flag.
     */
    public PlayScreen(Game game, boolean continueGame, String name) {
        super(game, name);
        this.game = game;
        GameData.increaseAdCount();
        WordSearchGame.showAd();
        resetData();
        state = GAME_RUNNING;
        touchPoint = new Vector3();
        languageManager = LanguagesManager.getInstance();
        // Shuffled before any bar is coloured, since bar colours come from this list by index.
        PuzzleColors.shuffleColors();
        // Fills puzzle, wordBars and wordsMap from the stored snapshot, or from a fresh puzzle if
        // reading fails.
        updateLastGameData();
        assignWordBarColors();
        levelEndMenu = new PlayScreenLevelEndMenu();
        gameOverMenu = new PlayScreenGameOverMenu();
        // Saving right away sets the continue flag and stores the snapshot with the restored or
        // new puzzle.
        saveLastGameData();
    }

    /**
     * Starts a new round from a puzzle built by WordSearchPuzzleFactory. Every listed word begins
     * as not found and no bars exist yet, so no colours need reapplying.
     */
    public PlayScreen(Game game, String name) {
        super(game, name);
        this.game = game;
        // The flag is set before the round is saved, and saveLastGameData sets it again once
        // serialization succeeds.
        GameData.setContinueGame(true);
        GameData.increaseAdCount();
        WordSearchGame.showAd();
        resetData();
        state = GAME_RUNNING;
        touchPoint = new Vector3();
        languageManager = LanguagesManager.getInstance();
        puzzle = WordSearchPuzzleFactory.createWordSearchPuzzleFromFile();
        // One false entry per word. Duplicate words in the list collapse into one key, which
        // lowers the count that ends the level.
        for (String word : puzzle.getWordSearchList()) {
            wordsMap.put(word, false);
        }
        PuzzleColors.shuffleColors();
        levelEndMenu = new PlayScreenLevelEndMenu();
        gameOverMenu = new PlayScreenGameOverMenu();
        lastGameData = new LastGameData();
        saveLastGameData();
    }

    private void resetData() {
    }

    /**
     * Called from show, after the menus exist, so each menu can lay itself out against this
     * screen.
     */
    public void setUpMenu() {
        levelEndMenu.setUpMenu(this);
        gameOverMenu.setUpMenu(this);
    }

    /**
     * Copies the live puzzle, bars, found-word map, mode, topic and Blitz budget into
     * lastGameData. The snapshot is then serialized to a string in GameData, so a later PlayScreen
     * can rebuild the round.
     */
    private void saveLastGameData() {
        lastGameData.setGameMode(gameMode);
        lastGameData.setPuzzle(puzzle);
        lastGameData.setWordBar(wordBars);
        lastGameData.setWordsMap(wordsMap);
        lastGameData.setTopic(GameData.getTopic());
        lastGameData.setBlitzTimeout(blitzTimeout);

        // If serialization throws, the message is printed, the continue flag is not set here, and
        // the earlier stored string stays.
        try {
            GameData.setLastGameData(FileUtil.toString(lastGameData));
            GameData.setContinueGame(true);
        } catch (IOException e) {
            System.out.println(e.getMessage());
        }
    }

    /**
     * This runs only when the continue flag is set. Any exception is caught and printed, and a
     * missing or unreadable save starts a new puzzle instead, as the new-game constructor does.
     */
    private void updateLastGameData() {
        // With the flag clear, none of the fields are assigned here.
        if (GameData.getContinueGame()) {
            try {
                lastGameData = (LastGameData) FileUtil.fromString(GameData.getLastGameData());
                gameMode = lastGameData.getGameMode();
                puzzle = lastGameData.getPuzzle();
                // Restores the elapsed seconds from GameData rather than from the snapshot, so the
                // clock continues from the last even-second value that updateRunning stored.
                SECONDS_TIME = GameData.getTime();
                GameData.setTopic(lastGameData.getTopic());
                wordBars = lastGameData.getWordBar();
                wordsMap = lastGameData.getWordsMap();
                blitzTimeout = lastGameData.getBlitzTimeout();
            } catch (Exception e) {
                System.out.println(e.getMessage());
                // The fallback puts new words into whatever wordsMap holds at this point. Any
                // restore step that ran before the exception may already have replaced fields such
                // as gameMode.
                puzzle = WordSearchPuzzleFactory.createWordSearchPuzzleFromFile();
                for (String word : puzzle.getWordSearchList()) {
                    wordsMap.put(word, false);
                }
                lastGameData = new LastGameData();
            }
        }
    }

    @Override
    public void show() {

        final PlayScreen playScreen = this;
        // The adapter comes first in the multiplexer and the stage second. Touch handlers return
        // the InputAdapter default, so the stage also sees touches, but keyDown and keyUp return
        // true, so the stage never sees keys.
        Gdx.input.setInputProcessor(new InputMultiplexer(new InputAdapter() {

            // In the running state, a touch picks the start cell by hit test. In the end states,
            // the world-space point goes to the showing menu.
            @Override
            public boolean touchDown(int x, int y, int pointer, int button) {
                // The x and y parameters are not used; the pointer position is read again from
                // Gdx.input and mapped into world coordinates through the camera.
                camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
                if (state == GAME_RUNNING) {
                    // Only the first cell containing the point is taken. A touch outside every
                    // cell leaves startPuzzleChar as it was.
                    for (PuzzleChar pc : puzzleChars) {
                        if (pc.contain(touchPoint.x, touchPoint.y)) {
                            startPuzzleChar = pc;
                            break;
                        }
                    }
                } else if (state == GAME_LEVEL_END) {
                    levelEndMenu.informTouchPoint(GameScreenAbstractMenu.Touch.DOWN, touchPoint, playScreen);
                } else if (state == GAME_OVER) {
                    gameOverMenu.informTouchPoint(GameScreenAbstractMenu.Touch.DOWN, touchPoint, playScreen);
                }

                return super.touchDown(x, y, pointer, button);
            }

            // Moves the selection end as the finger moves, snapped to the current direction. It
            // then tests the word that the previous frame read from the selection.
            @Override
            public boolean touchDragged(int x, int y, int pointer) {
                camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
                if (state == GAME_RUNNING) {
                    for (PuzzleChar pc : puzzleChars) {
                        if (pc.contain(touchPoint.x, touchPoint.y)) {
                            // The touched cell is passed through getNextEndPuzzleChar, so a small
                            // drift off the line keeps the run straight rather than switching to
                            // an unreadable angle.
                            endPuzzleChar = getNextEndPuzzleChar(pc);
                            break;
                        }
                    }
                    // currentWord comes from the last presentRunning call, so it describes the
                    // previous frame's selection. Testing the reverse as well means a word counts
                    // whether the drag runs forward or backward. checkAndConfirm marks a match
                    // found, so each word counts only once.
                    if (checkAndConfirm(currentWord) || checkAndConfirm(new StringBuilder(currentWord).reverse().toString())) {
                        assignWordBarColor();
                        wordBars.add(currentWordBar);
                        blitzTimeout += blitzWordTime;
                        // Restarting the selection at the old end lets the drag go straight on to
                        // another word. With endPuzzleChar null, the next frame draws no live bar
                        // until the finger reaches a new cell.
                        startPuzzleChar = endPuzzleChar;
                        endPuzzleChar = null;

                        saveLastGameData();
                    }
                }

                return super.touchDragged(x, y, pointer);
            }

            // Snaps the touched cell pc to the line the current selection runs along. Horizontal
            // and vertical runs choose between their axis and the 45-degree diagonal, and diagonal
            // runs choose between the diagonal and an axis. Without an established direction
            // (start or end missing, or the same cell), or when the run is not an exact diagonal,
            // pc is returned unchanged.
            private PuzzleChar getNextEndPuzzleChar(PuzzleChar pc) {
                if (startPuzzleChar != null && endPuzzleChar != null && startPuzzleChar != endPuzzleChar) {
                    // Both ends share a row, so the run is horizontal. directionH is +1 when the
                    // end is at or right of the start and -1 otherwise, and it picks which
                    // diagonal to compare against.
                    if (startPuzzleChar.getRowIndex() == endPuzzleChar.getRowIndex()) {
                        //read horizontal
                        int directionH = -1;
                        if (endPuzzleChar.getColumnIndex() >= startPuzzleChar.getColumnIndex()) {
                            directionH = 1;
                        }
                        // Compares pc's row offset d from the run's row with pc's distance to the
                        // diagonal, found as the column gap to the diagonal cell at the same row
                        // offset, divided by sqrt 2. Example: start (2,2), end (2,5), pc (3,6): d
                        // = 1 and the diagonal cell is column 3, giving 3 / 1.41 = 2.12. Since 1 <
                        // 2.12, the end snaps to (2,6). For pc (4,4): d = 2 against 0, so the
                        // diagonal (4,4) is chosen.
                        if (Math.abs(pc.getRowIndex() - endPuzzleChar.getRowIndex()) < Math.abs(Math.abs(pc.getColumnIndex() - (startPuzzleChar.getColumnIndex() + directionH * (Math.abs(pc.getRowIndex() - endPuzzleChar.getRowIndex())))) / (float) Math.sqrt(2))) {
                            // Stays on the run's row at pc's column.
                            return puzzleChars.get(endPuzzleChar.getRowIndex() * puzzle.getPuzzle()[0].length + pc.getColumnIndex());
                        } else {
                            // Because the start and end rows are equal, the row works out to pc's
                            // own row. The column is the diagonal cell at that row offset.
                            float newRowIndexH = pc.getRowIndex() - endPuzzleChar.getRowIndex() + startPuzzleChar.getRowIndex();
                            float newColumnIndexH = startPuzzleChar.getColumnIndex() + directionH * Math.abs(pc.getRowIndex() - endPuzzleChar.getRowIndex());
                            // These branches adjust a projected row or column that falls outside
                            // the grid before it becomes a list index, sliding it back along the
                            // diagonal on pc's side of the row.
                            if (newRowIndexH < 0) {
                                //reach into the top line
                                newColumnIndexH = newColumnIndexH + directionH * newRowIndexH;
                                newRowIndexH = 0;
                            } else if (newRowIndexH >= puzzle.getPuzzle().length) {
                                //reach into the bottom line
                                int temp = (int) newRowIndexH - (puzzle.getPuzzle().length - 1);
                                newColumnIndexH = newColumnIndexH - directionH * temp;
                                newRowIndexH = newRowIndexH - temp;
                            } else if (newColumnIndexH >= puzzle.getPuzzle()[0].length) {
                                //reach into the left or right line
                                int temp = (int) newColumnIndexH - (puzzle.getPuzzle()[0].length - 1);
                                newColumnIndexH = newColumnIndexH - temp;
                                newRowIndexH = newRowIndexH - Math.signum(pc.getRowIndex() - endPuzzleChar.getRowIndex()) * temp;
                            } else if (newColumnIndexH < 0) {
                                //reach into the left or right line
                                newRowIndexH = newRowIndexH + Math.signum(pc.getRowIndex() - endPuzzleChar.getRowIndex()) * newColumnIndexH;
                                newColumnIndexH = 0;
                            }
                            // Example: width 8, start (2,5), directionH +1, pc (5,6): the diagonal
                            // cell is (5,8). The right-edge branch moves it back by temp = 1 to
                            // (4,7), which lies on the diagonal through (3,6).
                            return puzzleChars.get((int) (newRowIndexH * puzzle.getPuzzle()[0].length + newColumnIndexH));
                        }
                    } else if (startPuzzleChar.getColumnIndex() == endPuzzleChar.getColumnIndex()) {
                        //read vertical
                        int directionV = -1;
                        if (endPuzzleChar.getRowIndex() >= startPuzzleChar.getRowIndex()) {
                            directionV = 1;
                        }
                        // d is pc's column offset from the run's column. Its diagonal cell sits d
                        // rows from the start in directionV. If d is smaller than the row gap to
                        // that cell divided by sqrt 2, the end stays in the start column.
                        if (Math.abs(pc.getColumnIndex() - endPuzzleChar.getColumnIndex()) < Math.abs(Math.abs(pc.getRowIndex() - (startPuzzleChar.getRowIndex() + directionV * (Math.abs(pc.getColumnIndex() - endPuzzleChar.getColumnIndex())))) / (float) Math.sqrt(2))) {
                            // Same column as the start, at pc's row.
                            return puzzleChars.get(pc.getRowIndex() * puzzle.getPuzzle()[0].length + startPuzzleChar.getColumnIndex());
                        } else {
                            // Diagonal cell: d rows from the start in the run's direction, and the
                            // column moved by pc's signed offset from the end's column.
                            float newRowIndexV = startPuzzleChar.getRowIndex() + directionV * Math.abs(pc.getColumnIndex() - endPuzzleChar.getColumnIndex());
                            float newColumnIndexV = pc.getColumnIndex() - endPuzzleChar.getColumnIndex() + startPuzzleChar.getColumnIndex();
                            if (newColumnIndexV < 0) {
                                //reach into the left
                                newRowIndexV = newRowIndexV + directionV * newColumnIndexV;
                                newColumnIndexV = 0;
                            } else if (newColumnIndexV >= puzzle.getPuzzle()[0].length) {
                                //reach into the right
                                int temp = (int) newColumnIndexV - (puzzle.getPuzzle()[0].length - 1);
                                newColumnIndexV = newColumnIndexV - temp;
                                newRowIndexV = newRowIndexV - directionV * temp;
                            } else if (newRowIndexV >= puzzle.getPuzzle().length) {
                                //reach into the bottom
                                int temp = (int) newRowIndexV - (puzzle.getPuzzle().length - 1);
                                newRowIndexV = newRowIndexV - directionV * temp;
                                newColumnIndexV = newColumnIndexV - Math.signum(pc.getColumnIndex() - endPuzzleChar.getColumnIndex()) * temp;
                            } else if (newRowIndexV < 0) {
                                //reach into the top
                                newColumnIndexV = newColumnIndexV + Math.signum(pc.getColumnIndex() - endPuzzleChar.getColumnIndex()) * newRowIndexV;
                                newRowIndexV = 0;
                            }
                            // The same row-major lookup as the other branches. The edge
                            // corrections above have already pulled the projected cell back along
                            // the diagonal.
                            return puzzleChars.get((int) (newRowIndexV * puzzle.getPuzzle()[0].length + newColumnIndexV));
                        }
                    } else {
                        // Not a straight line, so the run must be an exact diagonal (equal row and
                        // column distance) for snapping. Any other angle falls through and returns
                        // pc.
                        int absRow = Math.abs(endPuzzleChar.getRowIndex() - startPuzzleChar.getRowIndex());
                        int absColumn = Math.abs(endPuzzleChar.getColumnIndex() - startPuzzleChar.getColumnIndex());
                        if (absRow == absColumn) {
                            int pcRow = Math.abs(pc.getRowIndex() - startPuzzleChar.getRowIndex());
                            int pcColumn = Math.abs(pc.getColumnIndex() - startPuzzleChar.getColumnIndex());
                            // pc on a diagonal through the start, in any of the four directions,
                            // is accepted as it is.
                            if (pcRow == pcColumn) {
                                return pc;
                            } else {
                                // Each quadrant picks an axis-versus-diagonal test by whether pc
                                // lies more sideways or more up and down from the start. It snaps
                                // to the start row, the start column or the diagonal with the same
                                // sqrt 2 distance rule.
                                if (endPuzzleChar.getRowIndex() > startPuzzleChar.getRowIndex() && endPuzzleChar.getColumnIndex() > startPuzzleChar.getColumnIndex()) {
                                    //reach into bottom right
                                    if (pcColumn > pcRow) {
                                        //horizontal
                                        float temp = Math.abs(pc.getRowIndex() - startPuzzleChar.getRowIndex());
                                        float tempC = Math.abs(pc.getColumnIndex() - startPuzzleChar.getColumnIndex());
                                        float newR = startPuzzleChar.getRowIndex() + tempC;
                                        float newC = startPuzzleChar.getColumnIndex() + tempC;
                                        // diagonalC is the diagonal column at pc's row offset.
                                        // Example: start (0,0), end (2,2), pc (1,4): temp 1
                                        // against |4 - 1| / 1.41 = 2.12, so the end snaps to row 0
                                        // at (0,4). pc (2,3) gives 2 against 0.71, so it takes the
                                        // diagonal (3,3).
                                        float diagonalC = startPuzzleChar.getColumnIndex() + temp;
                                        float diagonalDistance = Math.abs(pc.getColumnIndex() - diagonalC) / (float) Math.sqrt(2);
                                        if (temp < diagonalDistance) {
                                            return puzzleChars.get(startPuzzleChar.getRowIndex() * puzzle.getPuzzle()[0].length + pc.getColumnIndex());
                                        } else {
                                            // A diagonal cell past the last row is slid back up
                                            // the diagonal by the overshoot, so the index stays in
                                            // the grid.
                                            if (newR >= puzzle.getPuzzle().length) {
                                                temp = newR - (puzzle.getPuzzle().length - 1);
                                                newR = newR - temp;
                                                newC = newC - temp;
                                            }
                                            return puzzleChars.get((int) (newR * puzzle.getPuzzle()[0].length + newC));
                                        }
                                    } else {
                                        //vertical
                                        float temp = Math.abs(pc.getRowIndex() - startPuzzleChar.getRowIndex());
                                        float newR = startPuzzleChar.getRowIndex() + temp;
                                        float newC = startPuzzleChar.getColumnIndex() + temp;
                                        // Before the test, a diagonal cell beyond the right edge
                                        // is pulled back along the diagonal by its column
                                        // overshoot.
                                        if (newR < puzzle.getPuzzle().length && newC >= puzzle.getPuzzle()[0].length) {
                                            int overshoot = (int) newC - (puzzle.getPuzzle()[0].length - 1);
                                            newC = newC - overshoot;
                                            newR = newR - overshoot;
                                        }
                                        float tempC = Math.abs(pc.getColumnIndex() - startPuzzleChar.getColumnIndex());
                                        float diagonalR = startPuzzleChar.getRowIndex() + tempC;
                                        // If pc's column offset is smaller than its row distance
                                        // to the diagonal divided by sqrt 2, the end snaps to the
                                        // start column at pc's row.
                                        if (tempC < Math.abs(pc.getRowIndex() - diagonalR) / (float) Math.sqrt(2)) {
                                            return puzzleChars.get(pc.getRowIndex() * puzzle.getPuzzle()[0].length + startPuzzleChar.getColumnIndex());
                                        } else {
                                            return puzzleChars.get((int) (newR * puzzle.getPuzzle()[0].length + newC));
                                        }
                                    }
                                } else if (startPuzzleChar.getRowIndex() > endPuzzleChar.getRowIndex() && startPuzzleChar.getColumnIndex() > endPuzzleChar.getColumnIndex()) {
                                    //reach into top left
                                    if (pcColumn > pcRow) {
                                        //horizontal
                                        float temp = Math.abs(pc.getRowIndex() - startPuzzleChar.getRowIndex());
                                        float tempC = Math.abs(pc.getColumnIndex() - startPuzzleChar.getColumnIndex());
                                        // Mirror of the bottom-right case: the diagonal runs up
                                        // and left, so offsets are subtracted from the start.
                                        float newR = startPuzzleChar.getRowIndex() - tempC;
                                        float newC = startPuzzleChar.getColumnIndex() - tempC;
                                        float diagonalC = startPuzzleChar.getColumnIndex() - temp;
                                        float diagonalDistance = Math.abs(pc.getColumnIndex() - diagonalC) / (float) Math.sqrt(2);
                                        if (temp < diagonalDistance) {
                                            return puzzleChars.get(startPuzzleChar.getRowIndex() * puzzle.getPuzzle()[0].length + pc.getColumnIndex());
                                        } else {
                                            // newR is at most 0 here, so subtracting it moves the
                                            // column right by the same amount the row went above
                                            // the top, keeping the cell on the diagonal.
                                            if (newR <= 0) {
                                                newC = newC - newR;
                                                newR = 0;
                                            }
                                            return puzzleChars.get((int) (newR * puzzle.getPuzzle()[0].length + newC));
                                        }
                                    } else {
                                        //vertical
                                        float temp = Math.abs(pc.getRowIndex() - startPuzzleChar.getRowIndex());
                                        float newR = startPuzzleChar.getRowIndex() - temp;
                                        float newC = startPuzzleChar.getColumnIndex() - temp;
                                        // A diagonal cell left of column 0 is moved down the
                                        // diagonal by the same amount, while its row is still in
                                        // range.
                                        if (newR >= 0 && newC < 0) {
                                            newR = newR - newC;
                                            newC = 0;
                                        }
                                        float tempC = Math.abs(pc.getColumnIndex() - startPuzzleChar.getColumnIndex());
                                        float diagonalR = startPuzzleChar.getRowIndex() - tempC;
                                        if (tempC < Math.abs(pc.getRowIndex() - diagonalR) / (float) Math.sqrt(2)) {
                                            return puzzleChars.get(pc.getRowIndex() * puzzle.getPuzzle()[0].length + startPuzzleChar.getColumnIndex());
                                        } else {
                                            return puzzleChars.get((int) (newR * puzzle.getPuzzle()[0].length + newC));
                                        }
                                    }
                                } else if (startPuzzleChar.getRowIndex() > endPuzzleChar.getRowIndex() && startPuzzleChar.getColumnIndex() < endPuzzleChar.getColumnIndex()) {
                                    //reach into top right
                                    if (pcColumn > pcRow) {
                                        //horizontal
                                        float temp = Math.abs(pc.getRowIndex() - startPuzzleChar.getRowIndex());
                                        float tempC = Math.abs(pc.getColumnIndex() - startPuzzleChar.getColumnIndex());
                                        float newR = startPuzzleChar.getRowIndex() - tempC;
                                        float newC = startPuzzleChar.getColumnIndex() + tempC;
                                        // Overshoots stay 0 unless the projected diagonal cell
                                        // leaves the grid. rowOvershoot holds the negative row,
                                        // and columnOvershoot holds the count past the last
                                        // column.
                                        float rowOvershoot = 0;
                                        float columnOvershoot = 0;
                                        if (newR < 0) {
                                            rowOvershoot = newR;
                                        }
                                        if (newC >= puzzle.getPuzzle()[0].length) {
                                            columnOvershoot = newC - (puzzle.getPuzzle()[0].length - 1);
                                        }
                                        // Example: start (2,3), end (1,4), pc (0,6): temp 2, and
                                        // the diagonal cell is (-1,6), so rowOvershoot is -1. The
                                        // distance is |0 + 1| / 1.41 = 0.71. Since 2 is not below
                                        // it, the folded index resolves to (0,5) on the diagonal.
                                        float diagonalDistance = Math.abs(pc.getRowIndex() - newR) / (float) Math.sqrt(2);
                                        if (temp < diagonalDistance) {
                                            return puzzleChars.get(startPuzzleChar.getRowIndex() * puzzle.getPuzzle()[0].length + pc.getColumnIndex());
                                        } else {
                                            // The edge corrections are folded into one index
                                            // expression. rowOvershoot is negative above the top
                                            // row; each overshoot is 0 when its edge is not
                                            // crossed.
                                            return puzzleChars.get((int) ((newR - rowOvershoot + columnOvershoot) * puzzle.getPuzzle()[0].length + newC + rowOvershoot - columnOvershoot));
                                        }
                                    } else {
                                        //vertical
                                        float temp = Math.abs(pc.getRowIndex() - startPuzzleChar.getRowIndex());
                                        float newR = startPuzzleChar.getRowIndex() - temp;
                                        float newC = startPuzzleChar.getColumnIndex() + temp;
                                        float columnOvershoot = 0;
                                        float rowOvershoot = 0;
                                        if(newR<0){
                                            rowOvershoot = newR;
                                        }
                                        if(newC >= puzzle.getPuzzle()[0].length){
                                            columnOvershoot = newC - (puzzle.getPuzzle()[0].length - 1);
                                        }
                                        // Test for the top-right case when pc is more up and down
                                        // from the start: its column offset against its column
                                        // distance to the diagonal cell at pc's row offset,
                                        // divided by sqrt 2. A smaller offset snaps to the start
                                        // column.
                                        if (Math.abs(pc.getColumnIndex() - startPuzzleChar.getColumnIndex()) < Math.abs(pc.getColumnIndex() - newC) / (float) Math.sqrt(2)) {
                                            return puzzleChars.get(pc.getRowIndex() * puzzle.getPuzzle()[0].length + startPuzzleChar.getColumnIndex());
                                        } else {
                                            return puzzleChars.get((int) ((newR - rowOvershoot + columnOvershoot) * puzzle.getPuzzle()[0].length + newC + rowOvershoot - columnOvershoot));
                                        }
                                    }
                                } else if (startPuzzleChar.getRowIndex() < endPuzzleChar.getRowIndex() && startPuzzleChar.getColumnIndex() > endPuzzleChar.getColumnIndex()) {
                                    //reach into bottom left
                                    if (pcColumn < pcRow) {
                                        //horizontal
                                        float temp = Math.abs(pc.getRowIndex() - startPuzzleChar.getRowIndex());
                                        float tempC = Math.abs(pc.getColumnIndex() - startPuzzleChar.getColumnIndex());
                                        // In the bottom-left case, when pc's row offset exceeds
                                        // its column offset, the diagonal cell is taken at pc's
                                        // row offset, down and to the left of the start.
                                        float newR = startPuzzleChar.getRowIndex() + temp;
                                        float newC = startPuzzleChar.getColumnIndex() - temp;
                                        float columnOvershoot = 0;
                                        float rowOvershoot = 0;
                                        if (newC < 0) {
                                            columnOvershoot = newC;
                                        }
                                        if (newR >= puzzle.getPuzzle().length) {
                                            rowOvershoot = newR - (puzzle.getPuzzle().length - 1);
                                        }
                                        // A column offset below the diagonal distance keeps the
                                        // end in the start column at pc's row. Otherwise the
                                        // diagonal cell is used, with its overshoots folded into
                                        // the index.
                                        if (tempC < Math.abs(pc.getColumnIndex() - newC) / (float) Math.sqrt(2)) {
                                            return puzzleChars.get(pc.getRowIndex() * puzzle.getPuzzle()[0].length + startPuzzleChar.getColumnIndex());
                                        } else {
                                            return puzzleChars.get((int) ((newR - rowOvershoot + columnOvershoot) * puzzle.getPuzzle()[0].length + newC + rowOvershoot - columnOvershoot));
                                        }
                                    } else {
                                        //vertical
                                        float temp = Math.abs(pc.getRowIndex() - startPuzzleChar.getRowIndex());
                                        float tempC = Math.abs(pc.getColumnIndex() - startPuzzleChar.getColumnIndex());
                                        // In the other bottom-left branch, the diagonal cell is
                                        // taken at pc's column offset instead.
                                        float newR = startPuzzleChar.getRowIndex() + tempC;
                                        float newC = startPuzzleChar.getColumnIndex() - tempC;
                                        float columnOvershoot = 0;
                                        float rowOvershoot = 0;
                                        if (newC < 0) {
                                            columnOvershoot = newC;
                                        }
                                        if (newR >= puzzle.getPuzzle().length) {
                                            rowOvershoot = newR - (puzzle.getPuzzle().length - 1);
                                        }
                                        // A row offset below the diagonal distance keeps the end
                                        // on the start row at pc's column.
                                        if (temp < Math.abs(pc.getRowIndex() - newR) / (float) Math.sqrt(2)) {
                                            return puzzleChars.get(startPuzzleChar.getRowIndex() * puzzle.getPuzzle()[0].length + pc.getColumnIndex());
                                        } else {
                                            return puzzleChars.get((int) ((newR + columnOvershoot - rowOvershoot) * puzzle.getPuzzle()[0].length + newC + rowOvershoot - columnOvershoot));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached with no direction established yet, or a run that is neither straight nor
                // an exact diagonal. The raw touched cell becomes the end.
                return pc;
            }

            // Release uses the raw touched cell as the end, with no snapping. It tests the word
            // from the last frame and then clears the selection so no live bar stays.
            @Override
            public boolean touchUp(int x, int y, int pointer, int button) {
                camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
                if (state == GAME_RUNNING) {
                    for (PuzzleChar pc : puzzleChars) {
                        if (pc.contain(touchPoint.x, touchPoint.y)) {
                            endPuzzleChar = pc;
                            break;
                        }
                    }
                    // Same match test as during the drag. A release with no drag in between tests
                    // whatever word the last frame read from the current selection.
                    if (checkAndConfirm(currentWord) || checkAndConfirm(new StringBuilder(currentWord).reverse().toString())) {
                        assignWordBarColor();
                        wordBars.add(currentWordBar);
                        blitzTimeout += blitzWordTime;

                        saveLastGameData();
                    }
                    // The selection is cleared whether or not a word matched. If the release is
                    // outside every cell, the end kept from the drag is what got tested.
                    startPuzzleChar = null;
                    endPuzzleChar = null;
                } else if (state == GAME_LEVEL_END) {
                    levelEndMenu.informTouchPoint(GameScreenAbstractMenu.Touch.UP, touchPoint, playScreen);
                } else if (state == GAME_OVER) {
                    gameOverMenu.informTouchPoint(GameScreenAbstractMenu.Touch.UP, touchPoint, playScreen);
                }
                return super.touchUp(x, y, pointer, button);
            }

            // Back on Android and Escape on desktop both leave for the main menu. True is returned
            // for every key, so no key reaches the stage.
            @Override
            public boolean keyDown(int keycode) {
                switch (keycode) {
                    case Input.Keys.BACK:
                    case Input.Keys.ESCAPE:
                        game.setScreen(new MainMenuScreen(game, "Main Menu Screen"));
                        break;
                }
                return true;
            }

            @Override
            public boolean keyUp(int keycode) {
                return true;
            }
        }, getStage()));

        // Created after the input processor is installed. The handlers only read camera when an
        // event arrives, by which time show has finished.
        camera = new OrthographicCamera();

        // Share this screen's camera with the stage viewport
        getStage().getViewport().setCamera(camera);

        // Position the camera to cover the whole world
        camera.setToOrtho(false, AppSettings.WORLD_WIDTH, AppSettings.WORLD_HEIGHT);

        batch = new SpriteBatch();
        setUpMenu();

        // Needs puzzle set by a constructor. It fills puzzleChars, which every hit test and snap
        // lookup depends on.
        createPuzzleChars();

        // back Button
        TextButton.TextButtonStyle buttonStyle = new TextButton.TextButtonStyle(new TextureRegionDrawable(new TextureRegion(Assets.backButton)), new TextureRegionDrawable(new TextureRegion(Assets.backButtonPressed)), new TextureRegionDrawable(new TextureRegion(Assets.backButton)), Assets.font);
        backButton = new Button(buttonStyle);
        // Back button sized 40 by 20 scaled units and placed near the top left. It is added to the
        // stage only on iOS, which has no hardware Back key.
        backButton.setSize(40 * AppSettings.viewportRatio, 20 * AppSettings.viewportRatio);
        backButton.setPosition(15 * AppSettings.viewportRatio, AppSettings.viewportRatio * 79 - backButton.getHeight());
        if (Gdx.app.getType() == Application.ApplicationType.iOS) {
            getStage().addActor(backButton);
        }

        // The listener is attached on every platform, but it can only fire on iOS, where the
        // button is on the stage.
        backButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.setScreen(new MainMenuScreen(game, "Main Menu Screen"));
            }
        });
    }

    /**
     * Colours the live bar before it is added, so wordBars.size() is the index of the new bar. The
     * nth word found gets colour n at 40% alpha.
     */
    private void assignWordBarColor() {
        Color color = PuzzleColors.getColors().get(wordBars.size());
        currentWordBar.setColor(new Color(color.r, color.g, color.b, 0.4f));
    }

    /**
     * Reapplies the same index-to-colour rule to restored bars, using the order from the current
     * shuffle.
     */
    private void assignWordBarColors() {

        for (int i = 0; i < wordBars.size(); i++) {
            WordBar wb = wordBars.get(i);
            Color color = PuzzleColors.getColors().get(i);
            wb.setColor(new Color(color.r, color.g, color.b, 0.4f));
        }
    }

    /**
     * Lays the grid out row by row from the top. Each cell is a 27-unit square, the grid is
     * centred horizontally, and row 0 starts 70 units below the top. Cells are added in row-major
     * order, which the index arithmetic in getNextEndPuzzleChar relies on.
     */
    private void createPuzzleChars() {
        char[][] puzzle = this.puzzle.getPuzzleAsGrid();
        float baseY = AppSettings.WORLD_HEIGHT - 70 * AppSettings.viewportRatio;
        float boxWidth = 27 * AppSettings.viewportRatio;
        float boxHeight = 27 * AppSettings.viewportRatio;
        // Example: WORLD_WIDTH 480, ratio 1 and 10 columns: baseX = (480 - 270) / 2 = 105.
        float baseX = (AppSettings.WORLD_WIDTH - puzzle[0].length * boxWidth) / 2;

        char[] chars = Alphabet.getAlphabet();
        char sample = chars[0];
        GlyphLayout layoutSample = new GlyphLayout();
        layoutSample.setText(Assets.font, Character.valueOf(sample).toString());

        // Measured from the first alphabet character only. These values size every highlight bar
        // and set the gap between listed words.
        charWidth = layoutSample.width;
        charHeight = layoutSample.height;
        charMaxWidth = Alphabet.charMaxWidth();

        for (int r = 0; r < puzzle.length; r++) {
            float posX = baseX;
            for (int c = 0; c < puzzle[0].length; c++) {
                GlyphLayout layout = new GlyphLayout();
                layout.setText(Assets.font, Character.valueOf(puzzle[r][c]).toString());
                Rectangle rec = new Rectangle(posX, baseY, boxWidth, boxHeight);
                // Each cell keeps its own glyph size along with its box and its row and column.
                PuzzleChar pc = new PuzzleChar(puzzle[r][c], rec, layout.width, layout.height, r, c);
                puzzleChars.add(pc);
                posX += boxWidth;
            }
            baseY -= boxHeight;
        }
    }

    /**
     * Advances state, then draws it, once per frame.
     */
    @Override
    public void render(float delta) {
        update(delta);
        draw(delta);
    }

    /**
     * Checks game state for the current state. The clamped delta is passed only to updateRunning.
     */
    public void update(float delta) {
        if (delta > .1f)
            delta = .1f;

        switch (state) {
            case GAME_RUNNING:
                updateRunning(delta);
                break;
            case GAME_LEVEL_END:
                updateLevelEnd();
                break;
            case GAME_OVER:
                updateGameOver();
                break;
        }
    }

    private void updateGameOver() {
    }

    private void updateLevelEnd() {
    }

    /**
     * The elapsed time comes from SECONDS_TIME, inherited by this class, and not from delta. The
     * level-end check runs after the Blitz check, so if both hold in one frame the state ends as
     * GAME_LEVEL_END.
     */
    private void updateRunning(float delta) {

        if (Gdx.app.getType() == Application.ApplicationType.Android || Gdx.app.getType() == Application.ApplicationType.iOS) {
        }

        // Example: two words found give blitzTimeout 30 + 2 * 7 = 44. With SECONDS_TIME 40.6,
        // timeLeft = (int) 3.4 = 3.
        timeLeft = (int) (blitzTimeout - SECONDS_TIME);
        timePassed = SECONDS_TIME;
        if ((int) SECONDS_TIME % 2 == 0) {
            // Persist the elapsed time only during even seconds
            GameData.setTime(SECONDS_TIME);
        }

        // Only Blitz mode can time out. Normal mode just counts up.
        if (gameMode == Mode.Blitz) {
            if (timeLeft <= 0) {
                state = GAME_OVER;
                GameData.setContinueGame(false);
            }
        }
        // Each found word adds one bar and flips one map entry, so equal sizes mean every word is
        // found. Clearing the continue flag stops a later launch from resuming a finished round.
        if (wordBars.size() == wordsMap.size()) {
            state = GAME_LEVEL_END;
            GameData.setContinueGame(false);
            // Sent once, because the state change stops updateRunning from running again. The
            // elapsed seconds are truncated to an int score.
            Leaderboards.updateScore(GameData.getTopic(), gameMode, (int) timePassed);
        }
    }

    /**
     * The grid is drawn in every state, and the level-end or game-over menu is drawn over it
     * inside the same batch.
     */
    public void draw(float delta) {

        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        camera.update();
        batch.setProjectionMatrix(camera.combined);

        batch.begin();
        batch.disableBlending();
        batch.enableBlending();

        presentRunning();
        switch (state) {
            case GAME_LEVEL_END:
                presentLevelEnd();
                break;
            case GAME_OVER:
                presentGameOver();
                break;
        }

        batch.end();
        // Called after batch.end so the inherited render does not run inside this screen's batch.
        super.render(delta);
    }

    /**
     * Draws the board, then rebuilds currentWord and the live bar from the selection. The touch
     * handlers depend on that side effect, so skipping this method would leave them testing a
     * stale word.
     */
    private void presentRunning() {

        batch.draw(Assets.babyBlueRR, 0, 0, AppSettings.WORLD_WIDTH, AppSettings.WORLD_HEIGHT);
        // The paper covers everything above the word band of WORDS_HEIGHT scaled units.
        batch.draw(Assets.paperBackground, 0,
                AppSettings.viewportRatio * WORDS_HEIGHT,
                AppSettings.WORLD_WIDTH,
                AppSettings.WORLD_HEIGHT - AppSettings.viewportRatio * WORDS_HEIGHT);


        char[][] puzzle = this.puzzle.getPuzzleAsGrid();
        // drawTime must run before drawWords because it sets wordPosY, the baseline for the word
        // list.
        drawPuzzleChars();
        drawWordBars();
        drawTime();
        drawWords();

        currentWord = "";
        // A live bar and word exist only while both ends are set and differ.
        if (startPuzzleChar != null && endPuzzleChar != null && startPuzzleChar != endPuzzleChar) {
            Sprite sprite = new Sprite(Assets.babyBlueRR);
            sprite.setColor(new Color(grayColor.r, grayColor.g, grayColor.b, 0.4f));
            Vector2 startPos = null;
            Vector2 endPos = null;
            Float degree = null;
            // The branches mirror getNextEndPuzzleChar's directions. Letters are read from the
            // start toward the end, so a backward drag yields the reversed word, which the
            // handlers also test.
            if (startPuzzleChar.getRowIndex() == endPuzzleChar.getRowIndex()) {
                //read horizontal
                if (startPuzzleChar.getColumnIndex() < endPuzzleChar.getColumnIndex()) {
                    startPos = new Vector2(startPuzzleChar.getCharPos().x + 1 * AppSettings.viewportRatio + (-charPadding * AppSettings.viewportRatio), startPuzzleChar.getCharPos().y - charHeight - AppSettings.viewportRatio * charPadding);
                    endPos = new Vector2(endPuzzleChar.getCharPos().x + charWidth + (charPadding - 1) * AppSettings.viewportRatio, startPuzzleChar.getCharPos().y - charHeight - AppSettings.viewportRatio * charPadding);
                    // Example: start column 2, end column 5 on row 1 reads puzzle[1][2..5], four
                    // letters.
                    for (int i = startPuzzleChar.getColumnIndex(); i <= endPuzzleChar.getColumnIndex(); i++) {
                        currentWord += puzzle[startPuzzleChar.getRowIndex()][i];
                    }
                } else {
                    startPos = new Vector2(endPuzzleChar.getCharPos().x - AppSettings.viewportRatio * charPadding, startPuzzleChar.getCharPos().y - charHeight - AppSettings.viewportRatio * charPadding);
                    endPos = new Vector2(startPuzzleChar.getCharPos().x + charWidth + AppSettings.viewportRatio * charPadding, startPuzzleChar.getCharPos().y - charHeight - AppSettings.viewportRatio * charPadding);
                    // Dragging right to left reads the row backwards. The bar still spans left to
                    // right, from the end cell to the start cell.
                    for (int i = startPuzzleChar.getColumnIndex(); i >= endPuzzleChar.getColumnIndex(); i--) {
                        currentWord += puzzle[startPuzzleChar.getRowIndex()][i];
                    }
                }
            } else if (startPuzzleChar.getColumnIndex() == endPuzzleChar.getColumnIndex()) {
                //read vertical
                if (startPuzzleChar.getRowIndex() < endPuzzleChar.getRowIndex()) {
                    // Vertical bars use a fixed x computed from the start cell and truncated to an
                    // int. Only the y positions differ between the two directions.
                    float x = (int) (startPuzzleChar.getOrigin().x + 1 * AppSettings.viewportRatio * (charPadding - 1));
                    startPos = new Vector2(x, startPuzzleChar.getCharPos().y - charHeight - AppSettings.viewportRatio * charPadding);
                    endPos = new Vector2(x, endPuzzleChar.getRectangle().y - charHeight - AppSettings.viewportRatio * charPadding);
                    for (int i = startPuzzleChar.getRowIndex(); i <= endPuzzleChar.getRowIndex(); i++) {
                        currentWord += puzzle[i][startPuzzleChar.getColumnIndex()];
                    }
                } else {
                    float x = (int) (startPuzzleChar.getOrigin().x + 1 * AppSettings.viewportRatio * (charPadding - 1));
                    startPos = new Vector2(x, endPuzzleChar.getCharPos().y - charHeight - AppSettings.viewportRatio * charPadding);
                    endPos = new Vector2(x, startPuzzleChar.getRectangle().y - charHeight - AppSettings.viewportRatio * charPadding);
                    for (int i = startPuzzleChar.getRowIndex(); i >= endPuzzleChar.getRowIndex(); i--) {
                        currentWord += puzzle[i][startPuzzleChar.getColumnIndex()];
                    }
                }
            } else if (Math.abs(endPuzzleChar.getRowIndex() - startPuzzleChar.getRowIndex()) == Math.abs(endPuzzleChar.getColumnIndex() - startPuzzleChar.getColumnIndex())) {
                //read diagonal
                int diffTemp = Math.abs(endPuzzleChar.getRowIndex() - startPuzzleChar.getRowIndex());
                // The four diagonals each give a start and end offset and a rotation angle: 45 for
                // up-right, 225 for down-left, 135 for up-left and 315 for down-right. diffTemp +
                // 1 letters are read along the run.
                if (startPuzzleChar.getRowIndex() > endPuzzleChar.getRowIndex() && startPuzzleChar.getColumnIndex() < endPuzzleChar.getColumnIndex()) {
                    //reach into top right
                    startPos = new Vector2(startPuzzleChar.getOrigin().x + AppSettings.viewportRatio * charPadding, startPuzzleChar.getOrigin().y + AppSettings.viewportRatio * charPadding);
                    endPos = new Vector2(endPuzzleChar.getOrigin().x + charWidth + AppSettings.viewportRatio * charPadding, endPuzzleChar.getOrigin().y + endPuzzleChar.getRectangle().getHeight() - AppSettings.viewportRatio * charPadding);
                    for (int i = 0; i <= diffTemp; i++) {
                        currentWord += puzzle[startPuzzleChar.getRowIndex() - i][startPuzzleChar.getColumnIndex() + i];
                    }
                    degree = 45f;
                } else if (startPuzzleChar.getRowIndex() < endPuzzleChar.getRowIndex() && startPuzzleChar.getColumnIndex() > endPuzzleChar.getColumnIndex()) {
                    //reach into bottom left
                    startPos = new Vector2(startPuzzleChar.getOrigin().x + AppSettings.viewportRatio * charPadding, startPuzzleChar.getOrigin().y + AppSettings.viewportRatio * charPadding);
                    endPos = new Vector2(endPuzzleChar.getOrigin().x - charWidth - AppSettings.viewportRatio * charPadding, endPuzzleChar.getOrigin().y - charHeight + AppSettings.viewportRatio * charPadding);
                    for (int i = 0; i <= diffTemp; i++) {
                        currentWord += puzzle[startPuzzleChar.getRowIndex() + i][startPuzzleChar.getColumnIndex() - i];
                    }
                    degree = 225f;
                } else if (startPuzzleChar.getRowIndex() > endPuzzleChar.getRowIndex() && startPuzzleChar.getColumnIndex() > endPuzzleChar.getColumnIndex()) {
                    //reach into top left
                    startPos = new Vector2(startPuzzleChar.getOrigin().x + AppSettings.viewportRatio * (charPadding - 2), startPuzzleChar.getOrigin().y + AppSettings.viewportRatio * (charPadding - 1));
                    endPos = new Vector2(endPuzzleChar.getOrigin().x - endPuzzleChar.getRectangle().width + AppSettings.viewportRatio * (charPadding + 1), endPuzzleChar.getOrigin().y + AppSettings.viewportRatio * (charPadding - 1));
                    for (int i = 0; i <= diffTemp; i++) {
                        currentWord += puzzle[startPuzzleChar.getRowIndex() - i][startPuzzleChar.getColumnIndex() - i];
                    }
                    degree = 135f;
                } else if (startPuzzleChar.getRowIndex() < endPuzzleChar.getRowIndex() && startPuzzleChar.getColumnIndex() < endPuzzleChar.getColumnIndex()) {
                    //reach into bottom right
                    startPos = new Vector2(startPuzzleChar.getOrigin().x + AppSettings.viewportRatio * (charPadding - 2), startPuzzleChar.getOrigin().y + AppSettings.viewportRatio * (charPadding - 1));
                    endPos = new Vector2(endPuzzleChar.getOrigin().x + endPuzzleChar.getRectangle().width - AppSettings.viewportRatio * (1), endPuzzleChar.getOrigin().y - AppSettings.viewportRatio * (charPadding - 1));
                    for (int i = 0; i <= diffTemp; i++) {
                        currentWord += puzzle[startPuzzleChar.getRowIndex() + i][startPuzzleChar.getColumnIndex() + i];
                    }
                    degree = 315f;
                }
            }
            // Only straight and exact diagonal runs set both positions. Other angles draw no bar
            // and leave currentWordBar as it was.
            if (startPos != null && endPos != null) {
                // The new bar has no colour yet. assignWordBarColor gives it one only if it is
                // confirmed.
                currentWordBar = new WordBar(startPos, endPos, null);
                if (degree != null) {
                    currentWordBar.setDegree(degree);
                }

                sprite.setPosition(currentWordBar.getStartPos().x, currentWordBar.getStartPos().y);
                sprite.setSize(currentWordBar.getWidth(), charHeight + 10 * AppSettings.viewportRatio);
                // Rotating about a point half the bar height in from its start keeps the bar's
                // start end on the start letter at any angle.
                sprite.setOrigin(sprite.getHeight() / 2, sprite.getHeight() / 2);
                sprite.rotate(currentWordBar.getDegree());
                sprite.draw(batch);
            }
        }
    }

    /**
     * Draws the clock at 0.8 scale: elapsed time in Normal mode, remaining time in Blitz mode (red
     * from 10 seconds down). It also sets wordPosY just below the clock, and iOS gets a larger
     * gap.
     */
    private void drawTime() {
        // The font is shared through Assets, so its colour is saved and restored after drawing.
        Color oldColor = Assets.font.getColor().cpy();
        Assets.font.getData().setScale(0.8f);
        Assets.font.setColor(blackColor);

        GlyphLayout layout = new GlyphLayout();
        if(gameMode == Mode.Normal){
            String string = languageManager.getString("time")+getScreenTimeMMSS(timePassed);
            layout.setText(Assets.font, string);
            Assets.font.draw(batch, string, (AppSettings.WORLD_WIDTH - layout.width) / 2, AppSettings.viewportRatio * 77);
        }else{
            String string = languageManager.getString("timeleft")+getScreenTimeMMSS(timeLeft);
            layout.setText(Assets.font, string);
            if(timeLeft <= 10){
                Assets.font.setColor(Color.RED);
            }
            Assets.font.draw(batch, string, (AppSettings.WORLD_WIDTH - layout.width) / 2, AppSettings.viewportRatio * 77);
        }
        wordPosY = AppSettings.viewportRatio * 77 - layout.height - AppSettings.viewportRatio*9;
        if (Gdx.app.getType() == Application.ApplicationType.iOS) {
            wordPosY = AppSettings.viewportRatio * 77 - layout.height - AppSettings.viewportRatio * (15);
        }

        // The scale is set back to 1.15, which drawPuzzleChars and the menus then use.
        Assets.font.getData().setScale(1.15f);
        Assets.font.setColor(oldColor);
    }

    /**
     * Lays out the word list in lines. baseX tracks the right edge after the word and wordX is
     * where the word is drawn. A word that would reach within 2 units of the right edge starts a
     * new line at x = 15, one text height plus 3 lower.
     */
    private void drawWords() {
        // wordPosY is set by drawTime earlier in the same frame.
        float baseY = wordPosY;
        float baseX = AppSettings.viewportRatio * 15;
        float wordX = baseX;

        Color oldColor = Assets.font.getColor().cpy();
        Assets.font.getData().setScale(0.8f);

        // Words are listed in the puzzle's order, not the order found.
        for (String word : puzzle.getWordSearchList()) {
            GlyphLayout layout = new GlyphLayout();
            layout.setText(Assets.font, word);

            // Found words are grey and open ones black.
            if (wordsMap.get(word)) {
                Assets.font.setColor(Color.GRAY.cpy());
            } else if (!wordsMap.get(word)) {
                Assets.font.setColor(blackColor);
            }

            baseX += layout.width + charWidth;
            // Example: with ratio 1, WORLD_WIDTH 480 and baseX reaching 479 after a word, 479 >=
            // 478 wraps that word to x = 15 on the next line.
            if (baseX >= AppSettings.WORLD_WIDTH - AppSettings.viewportRatio * 2){
                baseX = AppSettings.viewportRatio * 15;
                wordX = baseX;
                baseX += layout.width + charWidth;
                baseY -= layout.height + 3*AppSettings.viewportRatio;
            }

            Assets.font.draw(batch, word, wordX, baseY);
            wordX += layout.width + charWidth;
        }
        Assets.font.getData().setScale(1.15f);
        Assets.font.setColor(oldColor);
    }


    /**
     * Marks s found if it is a listed word not yet found, and returns true only in that case.
     * Unknown words and repeat finds return false, so a word can add only one bar and one time
     * bonus.
     */
    private boolean checkAndConfirm(String s) {
        Boolean b = wordsMap.get(s);
        if (b == null) {
            return false;
        } else if (!b) {
            wordsMap.put(s, true);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Draws each letter at its cell's text position in black, then restores the shared font
     * colour.
     */
    private void drawPuzzleChars() {
        Color oldColor = Assets.font.getColor().cpy();
        Assets.font.setColor(blackColor);
        for (PuzzleChar pc : puzzleChars) {
            Assets.font.draw(batch, Character.valueOf(pc.getCharacter()).toString(), pc.getCharPos().x, pc.getCharPos().y);
        }
        Assets.font.setColor(oldColor);
    }

    /**
     * Draws one bar per found word in its stored colour and angle, sized and rotated the same way
     * as the live bar.
     */
    private void drawWordBars() {
        for (WordBar wb : wordBars) {
            Sprite sprite = new Sprite(Assets.babyBlueRR);
            sprite.setColor(wb.getColor());
            sprite.setPosition(wb.getStartPos().x, wb.getStartPos().y);
            //Add height for padding, minimum 5 up, 5 down
            sprite.setSize(wb.getWidth(), charHeight + 10 * AppSettings.viewportRatio);
            // The same pivot as the live bar, so saved bars line up with how they were shown while
            // dragging.
            sprite.setOrigin(sprite.getHeight() / 2, sprite.getHeight() / 2);
            sprite.rotate(wb.getDegree());
            sprite.draw(batch);
        }
    }

    /**
     * Called after the grid is drawn each frame, so the menu appears over the finished board.
     */
    private void presentLevelEnd() {
        levelEndMenu.sendInMenu(this);
    }

    private void presentGameOver() {
        gameOverMenu.sendInMenu(this);
    }

    /**
     * The camera keeps world-size extents whatever the window size, leaving scaling to the stage
     * viewport that shares it.
     */
    @Override
    public void resize(int width, int height) {
        camera.viewportWidth = AppSettings.WORLD_WIDTH;
        camera.viewportHeight = AppSettings.WORLD_HEIGHT;
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    /**
     * Leaving the screen frees the batch. A later show builds a new batch along with a new camera
     * and cells.
     */
    @Override
    public void hide() {
        dispose();
    }

    /**
     * Disposes only the SpriteBatch. Assets and fonts are shared and stay in use.
     */
    @Override
    public void dispose() {
        batch.dispose();
    }

    /**
     * Exposed so the menus, which receive this screen, can reach its camera.
     */
    public OrthographicCamera getCamera() {
        return camera;
    }

    /**
     * Normal counts time up with no limit. Blitz counts down from blitzTimeout and ends the round
     * at zero.
     */
    public static enum Mode {Normal, Blitz}

}
