/*
 * Offline helper that builds word list files for the assets. wordScrape reads an English list,
 * fetches a dictionary page for each word, pulls one translation per language out of the HTML, and
 * writes one file per language. famousScape instead filters a list of names and writes it under a
 * single key. Both read through loadWordsFromFile and write through writeToFiles and writeToFile;
 * main runs only famousScape.
 */
package uk.co.almevel.puzzle.generator;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This class is used to create word list for different languages which will be populated into words folder in assets.
 */
public class Driver {

    /**
     * Sent as the User-Agent header on each request made by sendGet.
     */
    private final static String USER_AGENT = "Mozilla/5.0";

    /**
     * Builds an 8 by 8 puzzle from seven fixed words with the flag false and prints it through the
     * puzzle's own methods.
     */
    private static void test7() {
        ArrayList<String> wordList = new ArrayList<String>();
        wordList.add("DESK");
        wordList.add("ODEN");
        wordList.add("ASSA");
        wordList.add("SELUM");
        wordList.add("ROUGH");
        wordList.add("LAMP");
        wordList.add("TULIP");

        WordSearchPuzzle wsp = new WordSearchPuzzle(wordList, 8, 8, false);
        wsp.getWordSearchList();
        wsp.showWordSearchPuzzle();
        System.out.println();
    }

    public static void main(String[] args) {

        famousScape();
    }

    /**
     * Words of 3 to 10 characters are read from the gems list and uppercased. Each translation
     * found on a word's page goes into that language's list, and the lists are written as
     * gems_<Language>.txt.
     */
    public static void wordScrape() {
        try {
            InputStream fileInputForDictionary = new FileInputStream(new File("D:\\Development\\Game\\LibgdxGames\\WordSearch\\assets\\Words\\en\\" + "gems" + ".txt"));
            // If reading fails this is null, and the loop below then throws; the outer catch
            // prints it and nothing is written.
            List<String> wordListForDictionary = loadWordsFromFile(fileInputForDictionary, 3, 10);

            // These names must match the language labels in the page text, because
            // parseKeyForLanguage builds its search marker from them.
            String[] languages = {"German", "Spanish", "French", "Italian", "Polish", "Portuguese", "Russian", "Turkish", "Czech", "Dutch", "Finnish", "Ukrainian", "Croatian", "Danish", "Greek", "Norwegian", "Swedish", "Romanian"};

            Map<String, List<String>> wordsForLangMap = new HashMap<String, List<String>>();

            // initialise
            for (String lang : languages) {
                // Every language gets a list up front, so the get(lang) calls below never return
                // null.
                wordsForLangMap.put(lang, new ArrayList<String>());
            }

            for (String word : wordListForDictionary) {
                // Sends one request per word, in list order. A word whose page fails is printed
                // and skipped, and the scrape goes on with the next word.
                String s;
                try {
                    s = sendGet(word);
                } catch (Exception e) {
                    e.printStackTrace();
                    continue;
                }
                System.out.println(word + " get requested...");
                for (String lang : languages) {
                    String langText = parseKeyForLanguage(s, lang);
                    // Null means the language was not found. The space test runs before trim, so a
                    // translation containing any space, even a leading or trailing one, is
                    // dropped.
                    if (langText != null && langText.indexOf(" ") == -1) {
                        wordsForLangMap.get(lang).add(langText.trim());
                        System.out.println("Language " + lang + " " + langText.trim());
                    }
                }
            }

            // Languages with no translations still get a file, holding only the leading blank
            // line.
            writeToFiles(wordsForLangMap, "gems");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Visits languages in HashMap key order. A failure while writing one language is printed, and
     * the remaining languages are still written.
     */
    private static void writeToFiles(Map<String, List<String>> wordsForLangMap, String fileName) {
        Set<String> languages = wordsForLangMap.keySet();
        for (String language : languages) {
            List<String> words = wordsForLangMap.get(language);
            System.out.println(language + " process started... Word Count : " + words.size());
            try {
                writeToFile(words, language, fileName);
                System.out.println(language + " file created...");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes to <fileName>_<language>.txt, for example gems_German.txt, and replaces any existing
     * file. The first line is always empty, then one word per line, in UTF-8.
     */
    private static void writeToFile(List<String> words, String language, String fileName) throws Exception {

        // The language name goes into the file name as given, for example "Russian" gives
        // <fileName>_Russian.txt.
        String fileLoc = "D:\\Development\\Game\\LibgdxGames\\WordSearch\\assets\\Words\\" + fileName + "_" + language + ".txt";
        PrintWriter writer = new PrintWriter(new OutputStreamWriter(new FileOutputStream(fileLoc), "UTF-8"));
        writer.println("");
        for (String word : words) {
            writer.println(word);
        }
        writer.close();
    }

    /**
     * Read all words from dictionary file.
     *
     * @return List of loaded predictions.
     */
    public static ArrayList<String> loadWordsFromFile(InputStream fileInput, int wordMinLen, int wordMaxLen) {
        try {
            InputStreamReader reader = new InputStreamReader(fileInput, "UTF-8");
            BufferedReader bReader = new BufferedReader(reader);
            String line;
            ArrayList<String> predictions = new ArrayList<String>();

            line = bReader.readLine();
            while (line != null) {
                line = line.trim();
                int length = line.length();
                if (length >= wordMinLen && length <= wordMaxLen) {
                    predictions.add(line.toUpperCase());
                }
                line = bReader.readLine();
            }

            // Closing the buffered reader also closes the wrapped reader and the caller's input
            // stream.
            bReader.close();
            reader.close();

            return predictions;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    // HTTP GET request
    private static String sendGet(String word) throws Exception {

        // The word is appended to the path as it stands, without URL encoding.
        String url = "http://www.collinsdictionary.com/dictionary/english-italian/" + word;

        URL obj = new URL(url);
        HttpURLConnection con = (HttpURLConnection) obj.openConnection();

        // optional default is GET
        con.setRequestMethod("GET");

        //add request header
        con.setRequestProperty("User-Agent", USER_AGENT);

        // Sends the request. For an error status, getInputStream below throws, which skips the
        // word.
        con.getResponseCode();

        // Decoded as UTF-8. Lines are joined with no separator, so the markers searched later must
        // match the joined text.
        BufferedReader in = new BufferedReader(
                new InputStreamReader(con.getInputStream(), "UTF-8"));
        String inputLine;
        // Collects the whole page body, which parseKeyForLanguage then searches as one string.
        StringBuffer response = new StringBuffer();

        while ((inputLine = in.readLine()) != null) {
            response.append(inputLine);
        }
        in.close();

        return response.toString();

    }

    /**
     * Returns null unless the page contains "in Other Languages" and the label for this language
     * followed by the colon span. The translation is the text between the first orth span after
     * that label and the next closing span tag. The label search starts from the beginning of the
     * page, so the first match anywhere is used.
     */
    private static String parseKeyForLanguage(String fullHtml, String language) {
        int otherLanguagesIndex = fullHtml.indexOf("in Other Languages");
        if (otherLanguagesIndex != -1) {
            String langIdentifier = language + "</span><span class=\"neutral\">: </span>";
            int languageIndex = fullHtml.indexOf(langIdentifier);

            if (languageIndex == -1) {
                return null;
            }

            String marker = "<span class=\"orth\">";
            // The search starts at the language label, so the orth span taken is the first one
            // after that label.
            int langStartIndex = fullHtml.indexOf(marker, languageIndex) + marker.length();

            String translation = fullHtml.substring(langStartIndex, fullHtml.indexOf("</span>", langStartIndex));
            // Handles an orth span that wraps a nested tag. For example, '<a href="x">Rubin</a>'
            // keeps the text after the first '>', giving 'Rubin</a>', and then drops the last four
            // characters to leave 'Rubin'.
            if (translation.indexOf(">") != -1) {
                translation = translation.substring(translation.indexOf(">") + 1, translation.length() - 4);
            }

            return translation;
        }

        return null;
    }

    /**
     * Splits the fixed comma-separated list and writes it as dictionary_en.txt in list order.
     * Words keep their case as written, so "I" stays a single capital letter.
     */
    private static void placeWordsIntoLines() {
        String commaSeparatedWords = "account,act,addition,adjustment,advertisement,agreement,air,amount,amusement,animal,answer,apparatus,approval,argument,art,attack,attempt,attention,attraction,authority,back,balance,base,behaviour,belief,birth,bit,bite,blood,blow,body,brass,bread,breath,brother,building,burn,burst,business,butter,canvas,care,cause,chalk,chance,change,cloth,coal,colour,comfort,committee,company,comparison,competition,condition,connection,control,cook,copper,copy,cork,cotton,cough,country,cover,crack,credit,crime,crush,cry,current,curve,damage,danger,daughter,day,death,debt,decision,degree,design,desire,destruction,detail,development,digestion,direction,discovery,discussion,disease,disgust,distance,distribution,division,doubt,drink,driving,dust,earth,edge,education,effect,end,error,event,example,exchange,existence,expansion,experience,expert,fact,fall,family,father,fear,feeling,fiction,field,fight,fire,flame,flight,flower,fold,food,force,form,friend,front,fruit,glass,gold,government,grain,grass,grip,group,growth,guide,harbour,harmony,hate,hearing,heat,help,history,hole,hope,hour,humour,ice,idea,impulse,increase,industry,ink,insect,instrument,insurance,interest,invention,iron,jelly,join,journey,judge,jump,kick,kiss,knowledge,land,language,laugh,law,lead,learning,leather,letter,level,lift,light,limit,linen,liquid,list,look,loss,love,machine,man,manager,mark,market,mass,meal,measure,meat,meeting,memory,metal,middle,milk,mind,mine,minute,mist,money,month,morning,mother,motion,mountain,move,music,name,nation,need,news,night,noise,note,number,observation,offer,oil,operation,opinion,order,organization,ornament,owner,page,pain,paint,paper,part,paste,payment,peace,person,place,plant,play,pleasure,point,poison,polish,porter,position,powder,power,price,print,process,produce,profit,property,prose,protest,pull,punishment,purpose,push,quality,question,rain,range,rate,ray,reaction,reading,reason,record,regret,relation,religion,representative,request,respect,rest,reward,rhythm,rice,river,road,roll,room,rub,rule,run,salt,sand,scale,science,sea,seat,secretary,selection,self,sense,servant,sex,shade,shake,shame,shock,side,sign,silk,silver,sister,size,sky,sleep,slip,slope,smash,smell,smile,smoke,sneeze,snow,soap,society,son,song,sort,sound,soup,space,stage,start,statement,steam,steel,step,stitch,stone,stop,story,stretch,structure,substance,sugar,suggestion,summer,support,surprise,swim,system,talk,taste,tax,teaching,tendency,test,theory,thing,thought,thunder,time,tin,top,touch,trade,transport,trick,trouble,turn,twist,unit,use,value,verse,vessel,view,voice,walk,war,wash,waste,water,wave,wax,way,weather,week,weight,wind,wine,winter,woman,wood,wool,word,work,wound,writing,year,come,get,give,go,keep,let,make,put,seem,take,be,do,have,say,see,send,may,will,about,across,after,against,among,at,before,between,by,down,from,in,off,on,over,through,to,under,up,with,as,for,of,till,than,a,the,all,any,every,no,other,some,such,that,this,I,he,you,who,and,because,but,or,if,though,while,how,when,where,why,again,ever,far,forward,here,near,now,out,still,then,there,together,well,almost,enough,even,little,much,not,only,quite,so,very,tomorrow,yesterday,north,south,east,west,please,yes,angle,ant,apple,arch,arm,army,baby,bag,ball,band,basin,basket,bath,bed,bee,bell,berry,bird,blade,board,boat,bone,book,boot,bottle,box,boy,brain,brake,branch,brick,bridge,brush,bucket,bulb,button,cake,camera,card,cart,carriage,cat,chain,cheese,chest,chin,church,circle,clock,cloud,coat,collar,comb,cord,cow,cup,curtain,cushion,dog,door,drain,drawer,dress,drop,ear,egg,engine,eye,face,farm,feather,finger,fish,flag,floor,fly,foot,fork,fowl,frame,garden,girl,glove,goat,gun,hair,hammer,hand,hat,head,heart,hook,horn,horse,hospital,house,island,jewel,kettle,key,knee,knife,knot,leaf,leg,library,line,lip,lock,map,match,monkey,moon,mouth,muscle,nail,neck,needle,nerve,net,nose,nut,office,orange,oven,parcel,pen,pencil,picture,pig,pin,pipe,plane,plate,plough,pocket,pot,potato,prison,pump,rail,rat,receipt,ring,rod,roof,root,sail,school,scissors,screw,seed,sheep,shelf,ship,shirt,shoe,skin,skirt,snake,sock,spade,sponge,spoon,spring,square,stamp,star,station,stem,stick,stocking,stomach,store,street,sun,table,tail,thread,throat,thumb,ticket,toe,tongue,tooth,town,train,tray,tree,trousers,umbrella,wall,watch,wheel,whip,whistle,window,wing,wire,worm,able,acid,angry,automatic,beautiful,black,boiling,bright,broken,brown,cheap,chemical,chief,clean,clear,common,complex,conscious,cut,deep,dependent,early,elastic,electric,equal,fat,fertile,first,fixed,flat,free,frequent,full,general,good,great,grey,hanging,happy,hard,healthy,high,hollow,important,kind,like,living,long,male,married,material,medical,military,natural,necessary,new,normal,open,parallel,past,physical,political,poor,possible,present,private,probable,quick,quiet,ready,red,regular,responsible,right,round,same,second,separate,serious,sharp,smooth,sticky,stiff,straight,strong,sudden,sweet,tall,thick,tight,tired,true,violent,waiting,warm,wet,wide,wise,yellow,young,awake,bad,bent,bitter,blue,certain,cold,complete,cruel,dark,dead,dear,delicate,different,dirty,dry,false,feeble,female,foolish,future,green,ill,last,late,left,loose,loud,low,mixed,narrow,old,opposite,public,rough,sad,safe,secret,short,shut,simple,slow,small,soft,solid,special,strange,thin,white,wrong";
        String[] words = commaSeparatedWords.split(",");
        try {
            writeToFile(Arrays.asList(words), "en", "dictionary");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the same trim, length and uppercase filtering as loadWordsFromFile, but collects
     * into a HashSet. Duplicates are removed and the returned order is whatever the set yields.
     */
    private static ArrayList<String> loadWordsFromFileForFamous(InputStream fileInput, int wordMinLen, int wordMaxLen) {
        try {
            InputStreamReader reader = new InputStreamReader(fileInput, "UTF-8");
            BufferedReader bReader = new BufferedReader(reader);
            String line;
            Set<String> predictions = new HashSet<String>();

            line = bReader.readLine();
            while (line != null) {
                line = line.trim();
                int length = line.length();
                if (length >= wordMinLen && length <= wordMaxLen) {
                    predictions.add(line.toUpperCase());
                }
                line = bReader.readLine();
            }

            bReader.close();
            reader.close();

            return new ArrayList<String>(predictions);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads the famous list with lengths 3 to 40 and keeps entries of at most two space-separated
     * parts, none of them a single letter. The result is written as famous_English.txt.
     */
    private static void famousScape() {
        try {
            InputStream fileInputForDictionary = new FileInputStream(new File("D:\\Development\\Game\\LibgdxGames\\WordSearch\\assets\\Words\\en\\" + "famous" + ".txt"));
            // Uses loadWordsFromFile, not the set-based variant, so duplicates and file order are
            // kept.
            List<String> wordListForDictionary = loadWordsFromFile(fileInputForDictionary, 3, 40);

            String[] languages = {"English"};

            Map<String, List<String>> wordsForLangMap = new HashMap<String, List<String>>();

            // initialise
            for (String lang : languages) {
                wordsForLangMap.put(lang, new ArrayList<String>());
            }

            // This is the same list object stored in the map, so adding to it fills the entry that
            // writeToFiles writes.
            List<String> words = wordsForLangMap.get(languages[0]);

            for (String word : wordListForDictionary) {
                if (word.isEmpty()) {
                    continue;
                }
                // Splits on single spaces. For example, "ALBERT EINSTEIN" gives two parts and is
                // kept, while "JOHN F KENNEDY" gives three parts and is skipped.
                String[] parts = word.split(" ");
                if (parts.length > 2) {
                    continue;
                }
                boolean hasOneLetterPart = false;
                for (String s : parts) {
                    if (s.length() == 1) {
                        hasOneLetterPart = true;
                    }
                }
                // Drops two-part entries where either part is one letter, for example "J EDGAR".
                if (hasOneLetterPart) {
                    continue;
                }
                words.add(word.trim());
                System.out.println(word.trim());
            }

            writeToFiles(wordsForLangMap, "famous");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
