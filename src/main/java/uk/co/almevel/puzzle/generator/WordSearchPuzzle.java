package uk.co.almevel.puzzle.generator;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import uk.co.almevel.puzzle.data.GameData;

/**
 * A word search puzzle.
 * The puzzle is represented by a 2D character array. For each placed word the
 * list of cell indexes of its characters is stored, so a word can be located in the grid.
 * Words are sorted with a StringComparator.
 */
public class WordSearchPuzzle implements Serializable{

	private static final long serialVersionUID = -3817548680872836073L;
	
	/**
	 * Holds the indexes 0 to one less than the number of Direction constants.
	 */
	private List<Integer> directionList;
		
	private List<String> puzzleWords;
	private List<String> originalWords;
	private char[][] puzzle;

	private Map<String, List<CellIndex>> wordPlaces;

	/**
	 * Generation state only: these fields are transient, so deserialization does not restore them,
	 * and addWord() needs directionValues and usedDirections.
	 */
	private transient List<Pair> directionValues;
	private transient List<Pair> usedDirections;
	transient int directionCount;
	transient int lastdx;
	transient int lastdy;

	private int rows;
	private int cols;

	/**
	 * Fills tried in exact-fit mode before the words are taken not to fit.
	 */
	private static final int MAX_SET_ATTEMPTS = 1000;
	
	private WordSearchPuzzle() {
		wordPlaces = new HashMap<String, List<CellIndex>>();
		directionList = new ArrayList<Integer>();
		directionValues = new ArrayList<Pair>();
		for (int i = 0; i < Direction.values().length; i++) {
			directionList.add(i);
		}
		// 8 possible directions.
		// -1 -1
		directionValues.add(new Pair(-1, -1));
		// -1 0
		directionValues.add(new Pair(-1, 0));
		// -1 1
		directionValues.add(new Pair(-1, 1));
		// 0 -1
		directionValues.add(new Pair(0, -1));
		// 0 1
		directionValues.add(new Pair(0, 1));
		// 1 -1
		directionValues.add(new Pair(1, -1));
		// 1 0
		directionValues.add(new Pair(1, 0));
		// 1 1
		directionValues.add(new Pair(1, 1));

		// Between them directionValues and usedDirections always hold the eight steps, because
		// addWord() only moves pairs from one list to the other. With directionCount at 7, at
		// least one step always stays available to pick.
		usedDirections = new ArrayList<Pair>();
		
		// Maximum number of directions to use
		// Use less than 8 to make the puzzle more difficult.
		directionCount = 7;

	}
	
	/**
	 * Keeps a separate copy of the words so that a failed fill, which removes words from
	 * puzzleWords, can be undone.
	 */
	private WordSearchPuzzle(ArrayList<String> wordsList) {
		this();
		originalWords = new ArrayList<String>();
		originalWords.addAll(wordsList);


	}

	/**
	 * Creates a word search puzzle with the passed in list of words.
	 * 
	 * @param wordsList
	 *            The words to use in this word search puzzle
	 * @param xSize
	 *            The width of the board.
	 * @param ySize
	 *            The height of the board.
	 * @param set if all words must fit exactly
	 * @throws IllegalArgumentException if set and the words do not all fit
	 */
	public WordSearchPuzzle(ArrayList<String> wordsList, int xSize, int ySize, boolean set) {
		this(wordsList);
		puzzle = new char[ySize][xSize];
		// The caller's list is used directly, so this sort and any words fill() drops also change
		// that list.
		puzzleWords = wordsList;
		Collections.sort(puzzleWords, new StringComparator());
		rows = ySize;
		cols = xSize;
		
		// Without set, words that do not fit are simply dropped from the list.
		if (!set){
			fill();
		}
		else{
			// With set, the grid is rebuilt and the full word list restored until one fill places
			// every word; after MAX_SET_ATTEMPTS failed fills the words are taken not to fit.
			boolean finished = false;
			int attempts = 0;
			while (!finished){
				fill();
				if(originalWords.size() == puzzleWords.size()){
					finished = true;
				}
				else if(++attempts == MAX_SET_ATTEMPTS){
					throw new IllegalArgumentException("The words do not all fit in a " + xSize + " by " + ySize + " grid");
				}
				else{
					// A new array is needed here: the failed attempt's letters, filler included,
					// would otherwise count as placed letters in addWord().
					puzzle = new char[ySize][xSize];
					puzzleWords.clear();
					puzzleWords.addAll(originalWords);
					Collections.sort(puzzleWords, new StringComparator());

				}
			}
			
		}
	}
	
	/**
	 * create a random word search puzzle using provided file and size parameters
	 * @param inputstreamResource
	 * @param maxNumberOfWords
	 * @param minWordLength
	 * @param maxWordLength
	 * @param xSize
	 * @param ySize
	 */
	public WordSearchPuzzle(InputStream inputstreamResource, int maxNumberOfWords, int minWordLength, int maxWordLength, int xSize, int ySize){
		this();
		// Swapped so that min is never above max; e.g. 11 and 3 become 3 and 11.
		if(minWordLength > maxWordLength){
			int temp = maxWordLength;
			maxWordLength = minWordLength;
			minWordLength = temp;
		}
		
		//load size suitable length of words from file
		puzzleWords = loadWordsFromFile(inputstreamResource, minWordLength, maxWordLength);
		ArrayList<String> wordsList = new ArrayList<String>();
		//select random word from file for inclusion in the word search
		if(puzzleWords.size() < maxNumberOfWords){
			maxNumberOfWords = puzzleWords.size();
		}
		for(int i = 0; i < maxNumberOfWords; i++){
			// Math.random() is below 1, so the index is always in range; removing the pick stops a
			// word being chosen twice.
			int randomIndex = (int)(Math.random() * puzzleWords.size());
			wordsList.add(puzzleWords.get(randomIndex));
			puzzleWords.remove(randomIndex);
		}
		
		puzzle = new char[ySize][xSize];
		Collections.sort(wordsList, new StringComparator());
		// Only the chosen words are kept; the rest of the file's words are dropped.
		puzzleWords = wordsList;
		rows = ySize;
		cols= xSize;

		fill();
		
	}

	/**
	 * Reads one word per line and keeps lines whose trimmed length is between min and max
	 * inclusive. Returns them upper-cased, without duplicates, in no set order, or null on a read
	 * error.
	 */
	private ArrayList<String> loadWordsFromFile(InputStream inputstreamResource, int min, int max){
		try{
			Locale locale = new Locale(GameData.getLanguage());
			//setup the reader
			InputStreamReader inputStreamReader = new InputStreamReader(inputstreamResource, "UTF-8");
			BufferedReader reader = new BufferedReader(inputStreamReader);
			
			Set<String> words = new HashSet<String>();
			String currentLine = reader.readLine();
			
			while(currentLine != null){
				String word = currentLine.trim();
				int length = word.length();
				// Length is checked before punctuation is stripped, so a stored word can be
				// shorter than min: with min 3, "A-B" passes and is stored as "AB".
				if(length >= min && length <= max){
					//clean up the words, remove punctuation, spaces and dashes
					word = word.replace(" ", "");
					word = word.replace("-", "");
					word = word.replace(",", "");
					word = word.replace(".", "");
					word = word.replace("'", "");
					// Upper-casing follows the game language's locale, and duplicates merge only
					// after it, so "Cat" and "CAT" give one entry.
					word = word.toUpperCase(locale);
					words.add(word);
				}
				currentLine = reader.readLine();
			}
			
			reader.close();
			inputStreamReader.close();
			// A HashSet has no defined order, so the list order is arbitrary.
			return new ArrayList<String>(words);			
		}
		catch(IOException exception){
			return null;
		}
	}
	
	/**
	 * Returns the word search puzzle.
	 * 
	 * @return the word search puzzle, as a 2D array of characters.
	 */
	public char[][] getPuzzle() {
		return puzzle;
	}

	/**
	 * dimensions of the word search puzzle
	 * @return dimension
	 */
	public int getRows(){
		return rows;
	}
	
	public int getCols(){
		return cols;
	}

	/**
	 * Returns the word search words contained within the word list.
	 * 
	 * @return the array list contains the words for the word search.
	 */
	public List<String> getWordSearchList() {
		return puzzleWords;
	}

	/**
	 * returns the puzzle grid as one string including new lines
	 * @return
	 */
	public String getPuzzleAsString() {
		// Each cell is followed by a space and each row by a newline, and one extra newline ends
		// the text. Row width comes from row 0, so the grid needs at least one row.
		String puzzleAsString = "";
		for (int i = 0; i < puzzle.length; i++) {
			for (int j = 0; j < puzzle[0].length; j++) {
				puzzleAsString += puzzle[i][j] + " ";
			}
			puzzleAsString += "\n";
		}
		puzzleAsString += "\n";

		return puzzleAsString;
	}
	
	public void showWordSearchPuzzle() {
		// Show the words added, and the board
		System.out.println("Word Count : " + puzzleWords.size());
		for (int i = 0; i < puzzleWords.size(); i++) {
			System.out.println(puzzleWords.get(i));
		}
		System.out.println();
		System.out.println(getPuzzleAsString());
		
	}
	
	public void showWordSearchPuzzleWithoutWords() {
		// Show only the board
		System.out.println();
		System.out.println(getPuzzleAsString());		
	}

/**
 * Same array as getPuzzle(), not a copy; writes to it change the puzzle.
 */
public char[][] getPuzzleAsGrid(){
	return puzzle;
}

/**
 * Only the array is replaced; rows, cols and the stored cell indexes still describe the previous
 * grid.
 */
public void setPuzzleAsGrid(char[][] puzzle){
	this.puzzle = puzzle;
}

	/**
	 * Places each word starting from a random cell, drops the words that do not fit
	 * and fills the empty cells with random letters.
	 */
public void fill(){
		String word;
		for (int i = 0; i < puzzleWords.size(); i++) {
			// Get a word
			word = puzzleWords.get(i);
			// Place it
			// First, get a random place to put the word.
			int startrow = (int) (Math.random() * puzzle.length);
			int startcol = (int) (Math.random() * puzzle[0].length);

			boolean success = false;
			// A word longer than both sides cannot fit in any direction, so the search is skipped.
			if (word.length() <= Math.max(rows, cols)) {

				int row = startrow;
				int col = startcol;

				// Scans cells row by row from the random start, wrapping from the last cell to (0,
				// 0). It stops when the word is placed or the scan is back at the start, so each
				// cell is tried at most once.
				do {
					// Try the next column.
					success = addWord(word, row, col);
					if (!success) {
						col++;
						if (col > cols - 1) {
							col = 0;
							row++;
							if (row > rows - 1) {
								row = 0;
								col = 0;
							}
						}
					}
				} while ((!success && !(row == startrow && col == startcol)));
			}

			// The word does not fit within the puzzle and is skipped.
			if (!success) {
				// Stepping i back keeps the word that moves into slot i from being skipped.
				puzzleWords.remove(i);
				i--;
			}
		}

		// Cells still holding a non-letter, including the zero char a new array starts with, get a
		// random entry from this array.
		char[] alphabet = Alphabet.getAlphabet();
		// Remove empty spots by filling with random letters.
		for (int i = 0; i < puzzle.length; i++) {
			for (int j = 0; j < puzzle[0].length; j++) {
				if (!Character.isLetter(puzzle[i][j])) {
					puzzle[i][j] = alphabet[(int) (Math.random() * alphabet.length)];
				}
			}
		}
	}

	/**
	 * Tries to place the word on the board starting at the given cell, in a
	 * randomly chosen direction.
	 * 
	 * @param word
	 *            The word to be placed
	 * @param row
	 *            Start row
	 * @param col
	 *            Start column
	 * @return True and stores the location of word if placed, false otherwise
	 */
	private boolean addWord(String word, int row, int col) {
		int letterRow, letterCol;
		
		boolean canfit = true;
		int testRow, testCol;
		// Choose a random direction
		int startState = (int) (Math.random() * directionValues.size());
		Pair startPair = directionValues.get(startState);
		int dx = startPair.a;
		int dy = startPair.b;
		int tries = 0;

		do {
			// Set a test row and column for the end of the word
			testRow = row + (dy * (word.length() - 1));

			testCol = col + (dx * (word.length() - 1));

			// Check if the word can go this far
			if (((dx == 0 && dy == 0) || testRow < 0 || testRow >= rows
					|| testCol < 0 || testCol >= cols)) {
				// The end of the word must be in bounds for the word to fit
				canfit = false;
			} else {
				// Start checking if the word is valid
				canfit = true;
				// A cell already holding a letter is accepted only if it matches, which lets words
				// cross; any non-letter cell counts as empty.
				for (int i = 0; i < word.length(); i++) {
					char c = puzzle[row + (dy * i)][col + (dx * i)];
					if (Character.isLetter(c)) {
						if (c != word.charAt(i)) {
							canfit = false;
						}
					}
				}
			}

			tries++;

		} while ((!canfit && tries <= 8));

		// Until directionCount directions have been used, each one that places a word leaves the
		// pool, so later words tend to run other ways. After that, a random used direction goes
		// back into the pool instead.
		if (canfit) {
			// Place the word!
			if (usedDirections.size() < directionCount) {
				// getting a new direction, remove possible direction
				usedDirections.add(startPair);
				directionValues.remove(startPair);
			} else {
				// swap out a different direction for this one, reset
				// possibility
				Pair p = usedDirections.get((int) (Math.random() * usedDirections
						.size()));
				directionValues.add(p);
				usedDirections.remove(p);
			}
			
			// Records the step of the most recently placed word.
			lastdx = dx;
			lastdy = dy;

			List<CellIndex> cellIndexes = new ArrayList<CellIndex>();
			
			// Indexes are stored in letter order: entry i is the cell of character i.
			for (int i = 0; i < word.length(); i++) {
				letterRow = (row + (dy * i));
				letterCol = (col + (dx * i));
				puzzle[letterRow][letterCol] = word.charAt(i);
				
				//store index for this cell
				CellIndex cellIndex = new CellIndex(letterRow, letterCol);
				cellIndexes.add(cellIndex);
			}
			// Keyed by the word text, so placing the same word twice keeps only the latest cells.
			wordPlaces.put(word, cellIndexes);
		}

		return canfit;
	}
	
	/**
	 * Ensures that all words were added to the puzzle, as some words may be longer than the board.
	 * @return True if puzzle is valid, false otherwise
	 */
	public boolean isValid() {
		// True when the word list and the stored placements have the same count; the words
		// themselves are not compared.
		if(puzzleWords.size() == wordPlaces.size()) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * Get the xy locations for the passed in word
	 * @param word
	 * @return locations, a list of xy points for the word. Points are in order of char in word
	 * one point for each char
	 */
	public List<CellIndex> getCellIndexes(String word) {
		// Null for a word that was never placed.
		return wordPlaces.get(word);
	}
	
	public void showCellIndexesForAllWords(){
		
		Iterator<String> wordIterator = puzzleWords.iterator();
		String word = null;
		List<CellIndex> indexes = null;
		CellIndex index = null;

		while(wordIterator.hasNext()){
			word = wordIterator.next();		
			System.out.print(word + " --> ");
			indexes = getCellIndexes(word);
			char wordChar = 0;
			for(int i = 0; i < word.length(); i++){
				wordChar = word.charAt(i);
				// Expects every listed word to have stored cells, one entry per character.
				index = indexes.get(i);
				System.out.print(" [" + wordChar + "," + index.rowIndex + "," + index.columnIndex + "] " );
			}	
			System.out.println();
		}
	}
	
}
