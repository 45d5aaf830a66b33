/*
 * Builds word search puzzles from either a fixed list of nineteen words or the word file for the
 * topic and language held in GameData. Both pass their words to WordSearchPuzzle, which places the
 * words that fit and fills the other cells with random letters.
 */
package uk.co.almevel.puzzle.generator;

import java.io.InputStream;
import java.util.ArrayList;

import uk.co.almevel.puzzle.data.GameData;
import uk.co.almevel.puzzle.util.FileUtil;

public class WordSearchPuzzleFactory {

	/**
	 * With set false, words that fail to place are dropped, so the 10 by 10 puzzle may list fewer
	 * than nineteen words.
	 */
	public static WordSearchPuzzle createWordSearchPuzzle() {
		ArrayList<String> puzzleWordsList = new ArrayList<String>();
        puzzleWordsList.add("DESK");
        puzzleWordsList.add("ODEN");
        puzzleWordsList.add("ASSA");
        puzzleWordsList.add("SELUM");
        puzzleWordsList.add("ROUGH");
        puzzleWordsList.add("ZORV");
        puzzleWordsList.add("PELTA");
        puzzleWordsList.add("QUINDO");
        puzzleWordsList.add("VOXA");
        puzzleWordsList.add("TULMO");
        puzzleWordsList.add("BRAXIL");
        puzzleWordsList.add("JORVE");
        puzzleWordsList.add("ZEK");
        puzzleWordsList.add("MURO");
		puzzleWordsList.add("KALVERO");
		puzzleWordsList.add("DUVIN");
		puzzleWordsList.add("GORP");
		puzzleWordsList.add("WUX");
		puzzleWordsList.add("SOLMIRA");
		
		return new WordSearchPuzzle(puzzleWordsList, 10, 10, false);
	}
	
	/**
	 * Asks for at most 34 words of 3 to 11 letters on a grid 12 columns wide and 13 rows high.
	 */
	public static WordSearchPuzzle createWordSearchPuzzleFromFile(){
		//load the file as an input stream
		InputStream inputStream = FileUtil.getFileHandle(GameData.getLanguage(), GameData.getTopic());
		//create the puzzle
		return new WordSearchPuzzle(inputStream, 34, 3, 11, 12, 13);
	}
	   
}
