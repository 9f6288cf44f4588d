/*
 * Builds a glossary index from a set of HTML pages. Every line of the pages is read into one list,
 * tagged with the character of the file it came from. A line-based scan then pulls each term's
 * anchor name and text into a fixed table, and the table is written out as an HTML page of links
 * plus two JavaScript arrays. Row i of the table holds letter, anchor name and term text; row 0
 * stays unused. main fixes the call order, because the scan needs the full input list and the
 * writer needs every row already set to an empty string.
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.Vector;

public class Glossary {

  /**
   * The table is initialised before the scan so that unfilled rows hold "" rather than null, since
   * writeOutput calls length() on every row up to sVect - 1.
   */
  public static void main( String[] args ) { // args not used
		Vector Inputs = new Vector();
    int sVect = 20000; // estimate of number of terms in glossary
		String[][] Outputs = new String[sVect][3]; // zeroth line not used
    // structure will be of form letter, term name, term
		Outputs = initializeOutputs( Outputs, sVect );
		
		readInputFile( Inputs );

		// Terms are stored from row 1, so at most sVect - 1 terms fit; one more would index past
		// the array.
		Outputs = processInputs( Inputs, Outputs );
		printLastInput( Inputs );
		writeOutput( Outputs, sVect );

     System.out.println("GLOSSARY PROGRAM FINISHED!");
	} //main
	
   
     /**
      * Reads "0.html" and then each file named by a character from '[' up to 'z', appending lines
      * to Inputs in file order. A missing or unreadable file is reported on the console and the
      * loop moves on to the next character, so whatever was read still gets processed.
      */
     public static void readInputFile( Vector Inputs ){ //void
    	 String LineRead; 
      	String Name_File; 
      	char ch = 0;
      	
    	 // reads 0.html and the files named by characters after 'Z'
    	 for(ch = '0'; ch <= 'z' ; ch++){
    		 Name_File = ch + ".html";
    		 if (ch == '0' || (ch > 'Z')) {
    	   try {
    	           BufferedReader d
    	                  = new BufferedReader(
    	                		  new InputStreamReader(
    	                    new FileInputStream(Name_File)));
    	                    
    	           while ((LineRead = d.readLine()) != null) {
    	          // each line is prefixed with the letter of its file
    	          String line = new Character(ch).toString() + LineRead;
    	        	  Inputs.add(line);
    	           }
    	           d.close();
    	        
    	      } catch (FileNotFoundException ex) {
    	        System.out.println("File not found: " + ex.getMessage() );
    	      } catch (IOException ey) {
    	          System.out.println("IOException: " + ey.getMessage() );
    	      }
    	    }
    	} //for
      System.out.println("INPUT FILE READ"); 
    	
        	  return;
        }//readInputFile 
	  
	  /**
	   * Walks the tagged lines as a small state machine. Headers turns on at the first line
	   * containing "headers" and off at "</ul>". While Headers is on, a non-empty line right after
	   * an empty one opens a term and supplies its anchor name. intrm then stays true until the
	   * term text is found and a later empty line closes the term. Returns the same array it was
	   * given, filled from row 1.
	   */
	  public static String[][] processInputs(Vector Inputs, String[][] Outputs) {
	          Iterator it = null;
	          String inputV = "bob";
		  String oldIV = "";
		  String letFound = "";
		  String nameFound = "";
		  int termsFound = 0;//number of terms found
		  Boolean Headers = false;
		  Boolean intrm = false; // used to ignore everything until term name found (aside from
		    // finding name limits)
		  Boolean FoundDefinition = false;
		  Boolean comingFinished = false;
    	for  (it = Inputs.iterator(); (it.hasNext() && comingFinished == false); ){
    	inputV = (String)it.next();
  		
    		  // The file prefix is removed before trimming, so the space stripping and the
    		  // empty-line tests see only the page text.
    		  letFound = inputV.substring(0,1);
    		  inputV = inputV.substring(1, inputV.length());
                  inputV=trimString(inputV);
    		  if(Headers == false && inputV.indexOf("headers")>=0) {
    		  	Headers = true;
    		  }          
    		  // end of a term list
    		  if(inputV.indexOf("</ul>")>=0) {
    		  	Headers = false;
    		  }
             
                  // a non-empty line after an empty one starts a new term
                  if (Headers == true && (comingFinished != true) &&
    		  		intrm == false && oldIV.length() == 0 &&
						inputV.length() > 0 ) {
                  	                  			intrm =  true;
				// The counter is incremented before use, so the first term lands in row 1 and
				// termsFound ends equal to the last filled row.
				termsFound++;
								Outputs[termsFound][0] = letFound;
								nameFound = nameIn(inputV);
								Outputs[termsFound][1] = nameFound;
                  }
  	
                  // first text line following a markup line is the term itself
                  if  (intrm == true && FoundDefinition != true &&
                		  oldIV.indexOf('<') == 0 && 
                		  inputV.length() >= 1 && //have to have text
                		      inputV.charAt(0) != '<' ){
									// Because of the oldIV test, the term text must directly
									// follow a line starting with '<'; for example "<dt>" then
									// "Tariff" records "Tariff". FoundDefinition keeps later text
									// lines of the same entry from overwriting it.
									FoundDefinition = true;
									Outputs[termsFound][2] = inputV;
									if(nameFound.length() == 0)
										System.out.println("No Name for Term = " + inputV);
				}// if FoundDef
				// Only an empty line ends a term, and only after its text was found. An entry
				// whose text never appears keeps intrm true, so no new term can start until some
				// text line does qualify.
				if  (intrm == true && FoundDefinition == true &&
   						 inputV.length() == 0 ) {     		   			   		
						intrm = false;
						FoundDefinition = false;
					} //if reset
      
                  // oldIV holds the trimmed previous line, so a line of only spaces counts as
                  // empty for the next line's tests.
                  oldIV = inputV;
 } //for loop
  System.out.println("Size = " + termsFound);
                  return Outputs;
          } // processInputs
          

      /**
       * Fills rows 1 through lth - 1 with empty strings and leaves row 0 as created. With lth
       * 20000 that is rows 1 to 19999, exactly the rows writeOutput reads.
       */
      public static String[][] initializeOutputs( String[][] Outputs, int lth){
	int k = 1;//index of Output
	while ( k <= lth - 1 ) {
	  Outputs[k][0] = ""; //initialize elements as empty
	  Outputs[k][1] = "";
	  Outputs[k][2] = "";
	  k++;
	} //while k
	return Outputs;
	} // initialize
	
	/**
	 * Writes three files in one pass over rows 1 to sVect - 1: an HTML page with one link per
	 * term, and two JavaScript array literals, keywords and links. Their entries stay in step, so
	 * the i-th keyword goes with the i-th link. Rows with empty term text are skipped, which drops
	 * both unused rows and terms whose text was never found.
	 */
	public static void writeOutput( String[][] Outputs, int sVect) {
		File oFile1 = new File("index.html");
		File oFile2 = new File("glossary_terms.js");
		File oFile3 = new File("glossary_links.js");
		int lastLine = 0;	
                int countTerms = 0;
		int x = 0;
		int outputNum = 0;
		
		String linkLine;		
		String lineSep = System.getProperty("line.separator");
		try {
			FileWriter fData = new FileWriter(oFile1);
			FileWriter fKeys = new FileWriter(oFile2);
			FileWriter fLinks = new FileWriter(oFile3);

			final String initial_head_1 = "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.1//EN\"" +
			" \"http://www.w3.org/TR/xhtml11/DTD/xhtml11.dtd\">" + lineSep +
			"<!-- This is intended to become the index.html file for a new version of the Family Tree," +
			" 2.0.";
			final String initial_head_2 = lineSep +
			"\tIt will use css and javascript to replace frames and will include a search facility across the top." ;
			final String initial_head_3 = lineSep +
			"\t" + lineSep + "-->" + lineSep + 
			"<html>" + lineSep +
			"   <head>" + lineSep +
			"      <title>Family Tree of Trade Economists 2.0</title>" + lineSep +
			"      <script type=\"text/javascript\" src=\"wisk.js\"></script>" + lineSep +
			"      <script type=\"text/javascript\" src=\"glossary_links.js\"></script>" + lineSep +
			"      <script type=\"text/javascript\" src=\"glossary_terms.js\"></script>" + lineSep +
			"      <link rel=\"stylesheet\" type=\"text/css\" href=\"wisk.css\" />" + lineSep +
			"      <link rel=\"stylesheet\" type=\"text/css\" href=\"./glossary.css\" />" + lineSep +
			"      <script type=\"text/javascript\" language=\"JavaScript\" src=\"./glossary.js\"></script>" + lineSep +
			"   </head>" + lineSep + 
			"   <body>" +lineSep +
			""+lineSep +
			"        <div class=\"bodyWrap\">" + lineSep +
			"            <div id=\"leftNav\">" + lineSep +
			"                <script type=\"text/javascript\">leftNav(\"\");</script>" + lineSep +
			"            </div><!-- leftNav -->" + lineSep +
			"            <div id=\"topNav\">" + lineSep +
			"                <script type=\"text/javascript\">topNav(\"\");</script>" + lineSep +
			"                <noscript><!-- Not all users have scripting enabled, and search engines generally only parse the HTML -->" + lineSep +
			"                    <div class=\"noscriptWrap\">" + lineSep +
			"                        <div class=\"noscriptLeft\">"+lineSep +
			"                            <a href='http://glossary.example/~owner/glossary/feedback/request.html' class='nowrap'>Send a request</a><br>" + lineSep +
			"                            <a href='http://glossary.example/~owner/glossary/feedback/feedback.html' class='nowrap'>Give feedback</a>" + lineSep +
			"                        </div>" + lineSep +
			"                        <div class=\"noscriptRight\">" + lineSep +
			"                            <a href='http://glossary.example/~owner/' target='_top' class='nowrap'>Home</a><br>" + lineSep +
			"                            <a href='http://glossary.example/~owner/glossary/' target='_top' class='nowrap'>All terms</a>" + lineSep +
			"                        </div>" + lineSep +
			"                        <div class=\"noscriptCenter\"><big><b>Example Glossary of International Economics</b></big></div>" + lineSep +
			"                    </div>" + lineSep +
			"                </noscript>" + lineSep +
			"            </div><!-- topNav -->" + lineSep +
			"            <div class=\"centered\" id=\"pageContent\">" + lineSep +
			""+lineSep+
			"                <a name=\"pagetop\"/>" + lineSep +
			"                <h1 class=\"headers\">- All Terms -</h1>" + lineSep +
			""+lineSep+	
			"                <div class=\"pad\" id=\"allTermsList\">" + lineSep;	
                

            // The array openers are written before the loop so that each entry after the first can
            // be preceded by a comma, leaving no comma before the closing ");".
            fKeys.write("var keywords = new Array( " + lineSep);
			fLinks.write("var links = new Array( " + lineSep);

			fData.write(initial_head_1 + initial_head_2 + initial_head_3);
                        String tmpName = "";
                        String tmpLetter = "";
                        String tmpDef  = "";
                        Boolean firstTime = true; 
                        

                        while (x < sVect - 1) {
		// lastLine runs from 1 to sVect - 1, matching the rows initializeOutputs filled.
		lastLine = x + 1;
	  
	tmpName = Outputs[lastLine][1];
	tmpDef = Outputs[lastLine][2];
        tmpLetter = Outputs[lastLine][0];

if(tmpDef.length() > 0) {
    	if(tmpName.length()==0) 
    		tmpName = "NO NAME";
		    // The link target is the source page plus the anchor name; a term from "t.html" named
		    // "tariff" with text "Tariff" becomes <a href="t.html#tariff">Tariff</a><br>.
		    linkLine = "<a href=\""+ tmpLetter + ".html#" + tmpName + "\">" + tmpDef +"</a>" +
		    		"<br>";
	// Single quotes in the term text become '*' before the text is wrapped in double quotes for
	// the keywords array; "it's" becomes "it*s". Backslashes in both arrays, and double quotes
	// in the term text, are escaped so that each entry stays one string literal.
	String defOut1 = convertedString(tmpDef , "'" , "*");  
	String defOut2 = "\"" + defOut1.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	String nameOut = "\"" + (tmpLetter + ".html#" + tmpName).replace("\\", "\\\\") + "\"";
	
	        fData.write(linkLine + lineSep);    
   if(firstTime) {
    	fKeys.write(defOut2);	
    	fLinks.write(nameOut);
    	firstTime = false;
   }
   // a blank line after every group of eight entries
   else if(outputNum == 8) {  
    // outputNum counts entries since the last break. The first entry makes it 1 and entries 2 to 8
    // bring it to 8. The ninth entry finds 8, resets it to 0, adds the blank separator and is
    // counted back to 1, so breaks fall before the 9th, 17th and later entries.
    outputNum = 0;
		fData.write(lineSep);
    fKeys.write("," + lineSep + lineSep + defOut2);	
    fLinks.write("," + lineSep + lineSep + nameOut);
        
   }
   else {
    fKeys.write("," + lineSep + defOut2); //must output var keywords = new Array( before loop
    fLinks.write("," + lineSep + nameOut);
   }
   countTerms++;

   outputNum++;
}
else {
}

	x++;
	}
		// countTerms counts only rows that were written, so it can be lower than the Size printed
		// by processInputs.
		final String end_of_html_document = "<br><big><b>Number of terms in current Glossary: " +
		" " + countTerms;
		fData.write(end_of_html_document +
				  			lineSep +
				  		"                </div><!-- allTermsList -->" + lineSep +
				  		""+lineSep+
						"                <script type=\"text/javascript\">Bottom(\"\");</script>" + lineSep +
						"            </div><!-- pageContent -->" + lineSep +
						"        </div><!-- bodyWrap -->" + lineSep +
						""+lineSep +
						"   </body>" + lineSep + 
						"</html>" +lineSep );
			// Closing the arrays after the loop also covers zero terms, which gives arrays with no
			// entries.
			fKeys.write(lineSep + ");" + lineSep + lineSep +
					"//alert( \"sample\" );" + lineSep);
			fLinks.write(lineSep +");" + lineSep);
			System.out.println("Finished writing outputs.");
			System.out.println("Found " + countTerms + " terms.");
	        	fData.close();
	            fKeys.close();
	            fLinks.close();
	} catch ( IOException ex ) {
		System.out.println("IOException: " + ex.getMessage());
	}
		return;
	} // writeOutput
	
	/**
	 * Walks to the end of the list and prints its last element, still carrying its one-character
	 * file prefix; an empty list prints an empty string.
	 */
	public static void printLastInput( Vector inputs ) {
		Iterator que = inputs.iterator();
		String str = "";
		while( que.hasNext() ) {
			str = (String)que.next();
		}
		System.out.println("LAST ELEMENT OF INPUTS VECTOR: " + str);
        return;
	} // printLastInput


	  /**
	   * Returns only the second character, so the input must be at least two characters long.
	   */
	  public static String trimFirstChar( String loadStr ) {
	  	return loadStr.substring(1,2);
	  } // trimFirstChar	  
	  
	  /**
	   * Removes leading spaces one at a time and keeps tabs and trailing spaces; an empty or
	   * all-space string comes back as "". For example, "  <dt>" becomes "<dt>".
	   */
	  public static String trimString( String loadStr ) {
		int k = 0;
		while(loadStr.length() > 0 && loadStr.charAt(k) == ' ')  {
		    loadStr = loadStr.substring(1, loadStr.length());
		  }
		  return loadStr;
		} // trimString

	  /**
	   * When "name" appears after position 0 and the line holds two double quotes, returns the text
	   * between the first and second double quote, so <a name="tariff"> gives "tariff". Otherwise,
	   * as for <a name='tariff'>, it reports the line and returns "", which writeOutput later shows
	   * as "NO NAME".
	   */
	  public static String nameIn( String loadStr ) {
		  String NamePresent;
		  if(loadStr.indexOf( "name" ) > 0 &&
				  loadStr.indexOf('"', loadStr.indexOf('"') + 1) > 0) { //if name not defined this will skip 
			  int firstQuoteNSet = loadStr.indexOf( '"' );
			  NamePresent = loadStr.substring(
					  firstQuoteNSet + 1, 
					  loadStr.indexOf('"', 
							  firstQuoteNSet + 1 )); //trims to start after first quote and stops before second quote
		  }
		  else {
			  System.out.println("Failed to find Name in " + loadStr);
			  NamePresent = "";
		  }
		  return NamePresent;
	  }
	  
	  /**
	   * Replaces occurrences of target one at a time and rescans the whole string after each
	   * replacement, so the replacement must not itself contain the target.
	   */
	  public static String convertedString( String original, String target, String replacement ) {
		  String next = "";
		  int last = 0;
		  int firstpart = 0;
		  while (original.indexOf( target ) >= 0) {
			  firstpart = original.indexOf( target );
			  last = firstpart + target.length();
			  next = original.substring(0, firstpart ) +
			  replacement + original.substring( last, original.length());
			  original = next;
		}
		  return original;
	  }
}
