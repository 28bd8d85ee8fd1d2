/*
 * Builds lexical entries for a list of words. Each word whose isOpen is set is normalised until a
 * morphology lookup returns attributes: closed compounds are split, leading capitals dropped,
 * hyphens removed or replaced, and -ly endings stripped. When this object is the morphology's
 * listener, the onRule, onLex and onSuffix callbacks collect state for the current word in the
 * fields: LfCode tags, a chain of Link objects pushed by addLink, and a verb flag. The constructor
 * calls reset before each word and applyState after it, so state from one word does not carry into
 * the next. A second pass offers each word to lookupMultiWord, and the finally block closes the
 * data tables and the morphology's indexes.
 */
package zendavia.lexicon;

import java.sql.ResultSet;
import java.util.Vector;

import zendavia.Config;
import zendavia.DbfTable;
import zendavia.Feature;
import zendavia.LfCode;
import zendavia.Link;
import zendavia.LinkedEntry;
import zendavia.NodePair;
import zendavia.Phrase;
import zendavia.SysCtrl;
import zendavia.Syntax;
import zendavia.Tokenizer;
import zendavia.Word;

/**
 * Implements LexiconListener so the LexiconMorphology built in the constructor can report lookup
 * results back here. The constructor passes this object as the listener only when optimize is
 * true; otherwise it passes null and the callbacks below are not wired to that morphology.
 */
public class LexiconBuilder implements LexiconListener
{
  /**
   * Picks between two resource modes. False means the morphology's statements are opened and
   * closed. True means the three DBF tables are opened and closed. It starts as true, and both the
   * constructor and its finally block branch on it.
   */
  private boolean enabled = true;
  private LexiconMorphology morphology;
  private SysCtrl sysCtrl;
  /**
   * The word the constructor loops are working on. It is a field rather than a local so that
   * setWord writes to it and the exception handler can report its surface.
   */
  private Word entry;
  /**
   * LfCode entries for the current word, appended by addFlagCodes. It stays null until the first
   * onLexRow or onLexList call after a reset, and the constructor uses that null to tell whether
   * any rows arrived.
   */
  private Vector tags;
  /**
   * Head of a singly linked chain of Link objects. addLink pushes each new link on the front, so
   * the most recently added link is first and the earliest one is at the tail.
   */
  private Link syntaxChain;
  /**
   * Copied to Word.pending by applyState and onRule; reset sets it back to null.
   */
  private Vector extraTags;
  /**
   * True when the last verb frame list passed to addVerbCodes contained none of the codes that
   * clear it. The value is copied into Word.isMerged.
   */
  private boolean verbFlag = false;
  /**
   * Pair passed to every LinkedEntry; its first element becomes the word's indirectFeature. reset
   * and applyState null both halves in place rather than allocating a new pair.
   */
  private NodePair context;
  /**
   * Record tables for frame lists, LF code lists and SC flag lists. onLexList reads them by
   * 0-based record offset. The constructor opens them (unless enabled is false or the version is
   * 3.0_fin) and closes them in its finally block.
   */
  private DbfTable frameData = null;
  private DbfTable lfData = null;
  private DbfTable scData = null;
  
  /**
   * Data version string. 3.0_fin skips opening the tables, and only 1.7.1 lets onLexList read
   * them.
   */
  String version;
  
  /**
   * Syntax list that addLink searches for the <OBJECT> entry.
   */
  private Vector syntaxes;
  /**
   * Cached result of that search. It is filled on the first addLink call and reused for every
   * later link.
   */
  private Syntax objectSyntax;
  
  
  /**
   * Does all the work at construction time. It looks up every word, then runs the multi-word pass
   * when optimize is true. The words vector holds Word objects, and their stem, surface,
   * attributes and feature fields are rewritten in place. An exception ends the loop for the
   * remaining words, but the resources are still closed.
   */
  public LexiconBuilder(SysCtrl sysCtrl,Vector words, boolean optimize,Vector syntaxes,String version)
  {
      try
      {
	  this.sysCtrl = sysCtrl;
	  this.syntaxes = syntaxes;
	  // One pair serves every word; reset clears its halves instead of creating a new pair per
	  // word.
	  this.context = new NodePair();
	  this.version = version;
	  // Passing this as the listener is what connects the callback methods below to the lookups.
	  // With null, the morphology holds no reference to this builder.
	  if (optimize) morphology = new LexiconMorphology(sysCtrl.lexiconConnection,this,sysCtrl.settings.debug,version);
	  else morphology = new LexiconMorphology(sysCtrl.lexiconConnection,null,sysCtrl.settings.debug,version);
	  // With enabled false, the morphology's prepared statements are opened here and closed again
	  // in the finally block.
	  if (!enabled) morphology.openStatements();
	  else if (!version.equals("3.0_fin"))
	  {
	    // Reached only when enabled and the version is not 3.0_fin. For 3.0_fin all three tables
	    // stay null, and onLexList reads them only for version 1.7.1.
	    this.frameData = new DbfTable(Config.baseDir + "/ldx/l2/l2fr.d",false);
	    this.lfData = new DbfTable(Config.baseDir + "/ldx/l2/l2lf.d",false);
	    this.scData = new DbfTable(Config.baseDir + "/ldx/l2/l2sc.d",false);
	  }
	  // First pass: normalise and look up each word in list order.
	  for(int i=0;i<words.size();i++)
	  {
	      entry = (Word)words.elementAt(i);
	      // Clears whatever the previous word left in tags, the syntax chain, the verb flag and
	      // the context before any callback for this word can add to them.
	      reset();
	      // Words with isOpen unset get no lookup and no state; their fields are left as they
	      // were.
	      if (entry.isOpen)
	      {
		  // May rewrite stem and surface to a split compound (airbags becomes air_bags), so every
		  // lookup below uses the rewritten form.
		  addPluralForms(entry);
		  // Take off capitals for ease of matching
		  if (Character.isUpperCase(entry.stem.charAt(0)) && (entry.stem.length() > 3)) entry.attributes = morphology.lookup(entry,entry.stem.toLowerCase());
		  else entry.attributes = morphology.lookup(entry,entry.stem);
                  
		  // Reached when the direct lookup found nothing. That lookup lowered the stem only when
		  // it starts uppercase and is longer than 3 characters, so Paris was tried as paris while
		  // ABC kept its capitals.
		  if (entry.attributes == null)
		  {
		    // First fallback: the stem with its first hyphen removed, so co-operate is tried as
		    // cooperate. An empty result from stripHyphen means no candidate and skips the lookup.
		    // prefix is overwritten by each fallback, so it ends up holding the last form tried.
		    entry.prefix = stripHyphen(entry.stem);
		    if (!entry.prefix.equals("")) entry.attributes = morphology.lookup(entry,entry.prefix);
		    // Second fallback, never tried for on-air: the first hyphen becomes an underscore, so
		    // e-mail is tried as e_mail.
		    if ((entry.attributes == null) && !entry.surface.equalsIgnoreCase("on-air"))
		    {
		      entry.prefix = hyphenToUnderscore(entry.stem);
		      if (!entry.prefix.equals("")) entry.attributes = morphology.lookup(entry,entry.prefix);
		    }
		    // Last fallback: strip an adverb ending. This works on the surface form, not the stem.
		    if (entry.attributes == null)
		    {
			  // key stays null when no ending matches, and then no lookup is made.
			  String key = null;

			  // Chop off "ly"
			  if ((entry.surface.length() > 3) && entry.surface.substring(entry.surface.length() - 3).equalsIgnoreCase("bly")) key = entry.surface.substring(0,entry.surface.length()-1) + "e";
			  else if ((entry.surface.length() > 3) && entry.surface.substring(entry.surface.length() - 2).equalsIgnoreCase("ly")) key = entry.surface.substring(0,entry.surface.length()-2);
			  // A surface longer than 3 that ends in bly swaps the y for e: probably gives probabl
			  // plus e, which is probable. Any other ly ending is dropped: quickly gives quick.
			  // Three-letter words such as fly are left alone.
			  if (key != null)
			  {
			      entry.attributes = morphology.lookup(entry,key);
			      // For a word ending in ally, the first try keeps the al: basically was tried as
			      // basical. This second try removes all four letters and needs a surface longer
			      // than 4.
			      if ((entry.attributes == null) && (entry.surface.length() > 4) && entry.surface.substring(entry.surface.length() - 4).equalsIgnoreCase("ally")) // basically -> basic
			      {
				  key = entry.surface.substring(0,entry.surface.length()-4);
				  entry.attributes = morphology.lookup(entry,key);
			      }

			      // Capitalised words whose base can be a noun are dropped
			      if ((key != null) && (entry.attributes != null) && (Character.isUpperCase(entry.stem.charAt(0))))
			      {
				  // Dropping clears both attributes and key, so the clearContext loop below does
				  // not run and the word keeps no attributes. The first feature with value n ends
				  // the scan.
				  for(int j=0;j<entry.attributes.size();j++)
				  {
				      if (entry.attributes.elementAt(j).value.equals("n"))
				      {
					  key = null;
					  entry.attributes = null;
					  break;
				      }
				  }
			      }

			      // Runs only when an -ly base survived. A noun reading, or an adjective reading
			      // whose key equals the stripped form (ignoring case), makes applyState clear the
			      // context and syntax chain for this word.
			      if (entry.attributes != null)
			      {
				  for(int j=0;j<entry.attributes.size();j++)
				  {
				      Feature f = entry.attributes.elementAt(j);
				      if (f.value.equals("n")) entry.clearContext = true;
				      // For quickly, an adjective feature with key quick sets the flag. An
				      // adjective feature with any other key does not.
				      if (f.value.equals("a") && (f.key.equalsIgnoreCase(key))) entry.clearContext = true;
				  }
			      }
			  }
		    }
		  }
		    
		  // Runs only when at least one row reached onLexRow or onLexList since the reset, because
		  // tags is created there. It adds frame links keyed on LF code labels 32 and 29.
		  if (tags != null) addSentenceFrames(tags,entry);

		  // Copies the accumulated state into the word. It must follow addSentenceFrames, because
		  // that call adds to the syntax chain being copied.
		  applyState(entry);
	      }
	  }
	  // The second pass starts only after every word has been through the first pass, because
	  // lookupMultiWord is given the whole list plus a start index.
	  if (optimize) for(int i=0;i<words.size();i++)
	  {
	      entry = (Word)words.elementAt(i);
	      // acceptsWord rejects only young, in any case, so that word is never used as a start
	      // index.
	      if (acceptsWord(entry)) morphology.lookupMultiWord(words,i);
	  }
      }
      catch (Exception ex)
      {
	  // One exception ends processing for all remaining words. The tables and indexes are closed
	  // below. The message names the word held in the entry field when the exception occurred.
	  ex.printStackTrace();
	  System.out.println("***>Lexicon2 : " + (entry != null ? entry.surface : null));
      }
      finally
      {
	  // Closing has its own try so that a failure here is printed instead of escaping the
	  // constructor.
	  try
	  {
	  // Mirrors the opening branch. With enabled false the statements are closed. Otherwise
	  // whichever tables were opened are closed: all three are null for 3.0_fin, and some may be
	  // null if opening stopped part way.
	  if (!enabled) { if (morphology != null) morphology.closeStatements(); }
	  else
	  {
	    if (frameData != null) frameData.close();
	    if (lfData != null) lfData.close();
	    if (scData != null) scData.close();
	  }
	  // The morphology's indexes are closed in both modes.
	  if (morphology != null) morphology.closeIndexes();
	  }
	  catch (Exception ex)
	  {
	      ex.printStackTrace();
	  }
      }
  }

    /**
     * Rewrites entry.stem and entry.surface to the split form of a known closed compound, keeping
     * a plural s. A stem ending in s (any case) is looked up without it: airbags becomes airbag,
     * then air_bag, then air_bags. plainclothes and showbusiness end in s but are table entries
     * themselves, so they take the else branch and become plain_clothes and show_business.
     */
    private void addPluralForms(Word entry)
    {
	// Let's deal with some plural cases..
	  
	String surface = entry.stem;
	      
	if (surface.substring(surface.length() - 1).equalsIgnoreCase("s") && !surface.equalsIgnoreCase("plainclothes") && !surface.equalsIgnoreCase("showbusiness"))
	{
	    // lookupWord may capitalise the result to match the surface, so Airbags becomes Air_bags.
	    String key = lookupWord(surface.substring(0,surface.length() - 1),entry);
	    if (key != null) setWord(key + "s");
	}
	else
	{
	    // Stems not ending in s are looked up whole, so conmen gives con_men.
	    String key = lookupWord(surface,entry);
	    if (key != null) setWord(key);
	}

	// Re-read because setWord may already have changed the stem above.
	surface = entry.stem;
	// Only letterboxes passes this test. The s branch above tried letterboxe and found nothing, so
	// here letterbox is looked up and the result becomes letter_boxes.
	if ((surface.length() > 5) && surface.substring(surface.length() - 2).equalsIgnoreCase("es") && surface.equalsIgnoreCase("letterboxes"))
	{
	    String key = lookupWord(surface.substring(0,surface.length() - 2),entry);
	    if (key != null) setWord(key + "es");
	}
    }

    /**
     * Returns the split form of key, or null. When the word's surface does not start with a
     * lowercase letter (an uppercase letter, a digit or punctuation), the result's first letter is
     * capitalised: Airbag gives Air_bag. If isAcronymToken is true, every letter is capitalised
     * instead: AIRBAG gives AIR_BAG. Capitalisation is read from surface, while the key comes from
     * the stem.
     */
    private String lookupWord(String key,Word entry)
    {
	String result = findCompound(key,entry);
	if ((result != null) && !Character.isLowerCase(entry.surface.charAt(0))) // keep the original capitalisation
	{
	    StringBuffer buff = new StringBuffer(result);
	    if (!entry.isAcronymToken()) buff.setCharAt(0,Character.toUpperCase(buff.charAt(0)));
	    else for(int i=0;i<buff.length();i++)
		buff.setCharAt(i,Character.toUpperCase(buff.charAt(i)));
	    result = buff.toString();
	}
	return result;
    }

    // Splits known closed compounds into their separated form

    private String findCompound(String key,Word entry)
    {
	// An empty key returns null before charAt could throw. Each test ignores case, so Airbag and
	// AIRBAG match like airbag, and every result is returned in lowercase. Most results join the
	// parts with an underscore. court-martial and penny-wise keep a hyphen, and cul-de-sac, whose
	// key already has hyphens, becomes cul_de_sac.
	if (key.length() == 0) return null;
	// The first character selects the group of tests to run. A key whose first character has no
	// case, or that matches none of its group, ends at the final null.
	switch(key.charAt(0))
	{
	  case 'a':
	  case 'A':
	 	if (key.equalsIgnoreCase("airbag")) return "air_bag";
		if (key.equalsIgnoreCase("airbase")) return "air_base";
		if (key.equalsIgnoreCase("airpower")) return "air_power";
		if (key.equalsIgnoreCase("automaker")) return "auto_maker";
		break;
	  case 'b':
	  case 'B':
	 	if (key.equalsIgnoreCase("backcountry")) return "back_country";
		if (key.equalsIgnoreCase("backstreet")) return "back_street";
		if (key.equalsIgnoreCase("bankcard")) return "bank_card";
		if (key.equalsIgnoreCase("bankrobber")) return "bank_robber";
		if (key.equalsIgnoreCase("bathwater")) return "bath_water";
		if (key.equalsIgnoreCase("bedsheet")) return "bed_sheet";
		if (key.equalsIgnoreCase("beermaker")) return "beer_maker";
		if (key.equalsIgnoreCase("bestseller")) return "best_seller";
		if (key.equalsIgnoreCase("birdshot")) return "bird_shot";
		if (key.equalsIgnoreCase("birdwatcher")) return "bird_watcher";
		if (key.equalsIgnoreCase("backdoor")) return "back_door";
		if (key.equalsIgnoreCase("barcode")) return "bar_code";
		if (key.equalsIgnoreCase("beansprout")) return "bean_sprout";
		if (key.equalsIgnoreCase("blackcurrant")) return "black_currant";
		if (key.equalsIgnoreCase("boardmember")) return "board_member";
		if (key.equalsIgnoreCase("bodyweight")) return "body_weight";
		if (key.equalsIgnoreCase("boomtown")) return "boom_town";
		if (key.equalsIgnoreCase("businesspeople")) return "business_people";
		break;
	  case 'c':
	  case 'C':
	 	if (key.equalsIgnoreCase("carmaker")) return "car_maker";
		if (key.equalsIgnoreCase("carpark")) return "car_park";
		if (key.equalsIgnoreCase("cashflow")) return "cash_flow";
		if (key.equalsIgnoreCase("clockwatcher")) return "clock_watcher";
		if (key.equalsIgnoreCase("coalmine")) return "coal_mine";
		if (key.equalsIgnoreCase("coalminer")) return "coal_miner";
		if (key.equalsIgnoreCase("conman")) return "con_man";
		// Irregular plurals such as conmen and stuntmen have their own entries because
		// addPluralForms only strips a final s.
		if (key.equalsIgnoreCase("conmen")) return "con_men";
		if (key.equalsIgnoreCase("courtmartial")) return "court-martial";
		if (key.equalsIgnoreCase("crewmember")) return "crew_member";
		if (key.equalsIgnoreCase("crimewave")) return "crime_wave";
		if (key.equalsIgnoreCase("crosshair")) return "cross_hair";
		if (key.equalsIgnoreCase("cul-de-sac")) return "cul_de_sac";
		if (key.equalsIgnoreCase("curveball")) return "curve_ball";
		break;
 	  case 'd':
	  case 'D':
		if (key.equalsIgnoreCase("dancefloor")) return "dance_floor";
		if (key.equalsIgnoreCase("dancehall")) return "dance_hall";
		if (key.equalsIgnoreCase("deckchair")) return "deck_chair";
		// Only the exact spelling Deepwater is excluded. deepwater and DEEPWATER are split, while
		// Deepwater returns null.
		if (key.equalsIgnoreCase("deepwater") && !key.equals("Deepwater")) return "deep_water";
		if (key.equalsIgnoreCase("dockworker")) return "dock_worker";
		if (key.equalsIgnoreCase("dustbowl")) return "dust_bowl";
		if (key.equalsIgnoreCase("duststorm")) return "dust_storm";
		break;
	  case 'e':
	  case 'E':
		if (key.equalsIgnoreCase("edgetool")) return "edge_tool";
		if (key.equalsIgnoreCase("electronvolt")) return "electron_volt";
		break;
	  case 'f':
	  case 'F':
		if (key.equalsIgnoreCase("facemask")) return "face_mask";
		if (key.equalsIgnoreCase("farmworker")) return "farm_worker";
		if (key.equalsIgnoreCase("faultline")) return "fault_line";
		if (key.equalsIgnoreCase("flowchart")) return "flow_chart";
		if (key.equalsIgnoreCase("folksong")) return "folk_song";
		if (key.equalsIgnoreCase("flightpath")) return "flight_path";
		if (key.equalsIgnoreCase("freefall")) return "free_fall";
		if (key.equalsIgnoreCase("frockcoat")) return "frock_coat";
		if (key.equalsIgnoreCase("frontline")) return "front_line";
		if (key.equalsIgnoreCase("frontman")) return "front_man";
		break;
	  case 'g':
	  case 'G':
		if (key.equalsIgnoreCase("goalline")) return "goal_line";
		if (key.equalsIgnoreCase("goldminer")) return "gold_miner";
		if (key.equalsIgnoreCase("goldrush")) return "gold_rush";
		if (key.equalsIgnoreCase("groundwater")) return "ground_water";
		break;
	  case 'h':
	  case 'H':
		if (key.equalsIgnoreCase("haircare")) return "hair_care";
		if (key.equalsIgnoreCase("hairdryer")) return "hair_dryer";
		if (key.equalsIgnoreCase("hairspray")) return "hair_spray";
		if (key.equalsIgnoreCase("hairstyle")) return "hair_style";
		if (key.equalsIgnoreCase("handbrake")) return "hand_brake";
		if (key.equalsIgnoreCase("hayfever")) return "hay_fever";
		if (key.equalsIgnoreCase("headteacher")) return "head_teacher";
		if (key.equalsIgnoreCase("headwaiter")) return "head_waiter";
		if (key.equalsIgnoreCase("heatshield")) return "heat_shield";
		if (key.equalsIgnoreCase("heatwave")) return "heat_wave";
		if (key.equalsIgnoreCase("healthcare")) return "health_care";
		if (key.equalsIgnoreCase("healthcheck")) return "health_check";
		if (key.equalsIgnoreCase("hindlimb")) return "hind_limb";
		if (key.equalsIgnoreCase("hitman")) return "hit_man";
		if (key.equalsIgnoreCase("homebuyer")) return "home_buyer";
		if (key.equalsIgnoreCase("horsebreeding")) return "horse_breeding";
		if (key.equalsIgnoreCase("horserace")) return "horse_race";
		if (key.equalsIgnoreCase("horseracing")) return "horse_racing";
		if (key.equalsIgnoreCase("hotline")) return "hot_line";
		break;
	  case 'j':
	  case 'J':
		if (key.equalsIgnoreCase("jetlag")) return "jet_lag";
		if (key.equalsIgnoreCase("jetstream")) return "jet_stream";
	  case 'k':
	  case 'K':
		if (key.equalsIgnoreCase("keyword")) return "key_word";
		if (key.equalsIgnoreCase("knowledgebase")) return "knowledge_base";
		break;
	  case 'l':
	  case 'L':
		if (key.equalsIgnoreCase("lakebed")) return "lake_bed";
		if (key.equalsIgnoreCase("ladykiller")) return "lady_killer";
		if (key.equalsIgnoreCase("landmine")) return "land_mine";
		if (key.equalsIgnoreCase("lawnmower")) return "lawn_mower";
		if (key.equalsIgnoreCase("leftwing")) return "left_wing";
		if (key.equalsIgnoreCase("letterbox")) return "letter_box";
		if (key.equalsIgnoreCase("lifebelt")) return "life_belt";
		if (key.equalsIgnoreCase("lifecycle")) return "life_cycle";
		if (key.equalsIgnoreCase("lifeform")) return "life_form";
		if (key.equalsIgnoreCase("lifejacket")) return "life_jacket";
		if (key.equalsIgnoreCase("lovechild")) return "love_child";
		break;
	  case 'm':
	  case 'M':
		if (key.equalsIgnoreCase("mapmaker")) return "map_maker";
		if (key.equalsIgnoreCase("masterplan")) return "master_plan";
		if (key.equalsIgnoreCase("motherboard")) return "mother_board";
		if (key.equalsIgnoreCase("moviemaker")) return "movie_maker";
		if (key.equalsIgnoreCase("mudflat")) return "mud_flat";
		if (key.equalsIgnoreCase("mugshot")) return "mug_shot";
		break;
	  case 'n':
	  case 'N':
	  case 'o':
	  case 'O':
		if (key.equalsIgnoreCase("oilpainting")) return "oil_painting";
		if (key.equalsIgnoreCase("oysterbank")) return "oyster_bank";
		break;
	  case 'p':
	  case 'P':
		if (key.equalsIgnoreCase("paypacket")) return "pay_packet";
		if (key.equalsIgnoreCase("pennywise")) return "penny-wise";
		if (key.equalsIgnoreCase("phrasebook")) return "phrase_book";
		if (key.equalsIgnoreCase("phonecall")) return "phone_call";
		if (key.equalsIgnoreCase("phoneline")) return "phone_line";
		if (key.equalsIgnoreCase("placename")) return "place_name";
		// plainclothes reaches this test only through the else branch of addPluralForms, which
		// keeps it out of the s-stripping branch.
		if (key.equalsIgnoreCase("plainclothes")) return "plain_clothes";
		if (key.equalsIgnoreCase("plotline")) return "plot_line";
		if (key.equalsIgnoreCase("policymaker")) return "policy_maker";
		if (key.equalsIgnoreCase("powerbroker")) return "power_broker";
		if (key.equalsIgnoreCase("powerplant")) return "power_plant";
		if (key.equalsIgnoreCase("primetime")) return "prime_time";
		if (key.equalsIgnoreCase("punchline")) return "punch_line";
		if (key.equalsIgnoreCase("pushback")) return "push_back";
		break;
	  case 'r':
	  case 'R':
		if (key.equalsIgnoreCase("radiowave")) return "radio_wave";
		if (key.equalsIgnoreCase("rainforest")) return "rain_forest";
		if (key.equalsIgnoreCase("rainshower")) return "rain_shower";
		if (key.equalsIgnoreCase("redshift")) return "red_shift";
		if (key.equalsIgnoreCase("ribcage")) return "rib_cage";
		if (key.equalsIgnoreCase("riverboat")) return "river_boat";
		if (key.equalsIgnoreCase("roadmap")) return "road_map";
		if (key.equalsIgnoreCase("roadshow")) return "road_show";
		if (key.equalsIgnoreCase("rockhopper")) return "rock_hopper";
		if (key.equalsIgnoreCase("rockstar")) return "rock_star";
		if (key.equalsIgnoreCase("rollercoaster")) return "roller_coaster";
		if (key.equalsIgnoreCase("rulebook")) return "rule_book";
		break;
	  case 's':
	  case 'S':
		if (key.equalsIgnoreCase("sandeel")) return "sand_eel";
		if (key.equalsIgnoreCase("screensaver")) return "screen_saver";
		if (key.equalsIgnoreCase("seatbelt")) return "seat_belt";
		if (key.equalsIgnoreCase("shockwave")) return "shock_wave";
		if (key.equalsIgnoreCase("shortwave")) return "short_wave";
		if (key.equalsIgnoreCase("showbiz")) return "show_biz";
		// Reached the same way as plainclothes, for the same reason.
		if (key.equalsIgnoreCase("showbusiness")) return "show_business";
		if (key.equalsIgnoreCase("sideview")) return "side_view";
		if (key.equalsIgnoreCase("skincare")) return "skin_care";
		if (key.equalsIgnoreCase("skydived")) return "sky_dive";
		if (key.equalsIgnoreCase("smokescreen")) return "smoke_screen";
		if (key.equalsIgnoreCase("snowline")) return "snow_line";
		if (key.equalsIgnoreCase("soundwave")) return "sound_wave";
		if (key.equalsIgnoreCase("spaceprobe")) return "space_probe";
		if (key.equalsIgnoreCase("spacewalk")) return "space_walk";
		if (key.equalsIgnoreCase("sparrowhawk")) return "sparrow_hawk";
		if (key.equalsIgnoreCase("sportscar")) return "sports_car";
		if (key.equalsIgnoreCase("sportswriter")) return "sports_writer";
		if (key.equalsIgnoreCase("stockmarket")) return "stock_market";
		if (key.equalsIgnoreCase("stormtrooper")) return "storm_trooper";
		if (key.equalsIgnoreCase("streetlamp")) return "street_lamp";
		if (key.equalsIgnoreCase("streetfighter")) return "street_fighter";
		if (key.equalsIgnoreCase("stuntman")) return "stunt_man";
		if (key.equalsIgnoreCase("stuntmen")) return "stunt_men";
		if (key.equalsIgnoreCase("stuntwoman")) return "stunt_woman";
		if (key.equalsIgnoreCase("stylesheet")) return "style_sheet";
		if (key.equalsIgnoreCase("sweetgrass")) return "sweet_grass";
		break;
	  case 't':
	  case 'T':
		if (key.equalsIgnoreCase("tailbone")) return "tail_bone";
		if (key.equalsIgnoreCase("talkshow")) return "talk_show";
		if (key.equalsIgnoreCase("taskforce")) return "task_force";
		if (key.equalsIgnoreCase("teabag")) return "tea_bag";
		if (key.equalsIgnoreCase("testbed")) return "test_bed";
		if (key.equalsIgnoreCase("thinktank")) return "think_tank";
		if (key.equalsIgnoreCase("ticketholder")) return "ticket_holder";
		if (key.equalsIgnoreCase("timebomb")) return "time_bomb";
		if (key.equalsIgnoreCase("timeframe")) return "time_frame";
		if (key.equalsIgnoreCase("timescale")) return "time_scale";
		if (key.equalsIgnoreCase("timesheet")) return "time_sheet";
		if (key.equalsIgnoreCase("timezone")) return "time_zone";
		if (key.equalsIgnoreCase("toolkit")) return "tool_kit";
		if (key.equalsIgnoreCase("tourguide")) return "tour_guide";
		if (key.equalsIgnoreCase("townhouse")) return "town_house";
		if (key.equalsIgnoreCase("trapdoor")) return "trap_door";
		if (key.equalsIgnoreCase("trenchcoat")) return "trench_coat";
		if (key.equalsIgnoreCase("trendline")) return "trend_line";
		if (key.equalsIgnoreCase("tripwire")) return "trip_wire";
		break;
	  case 'v':
	  case 'V':
		if (key.equalsIgnoreCase("videogame")) return "video_game";
		break;
	  case 'w':
	  case 'W':
		if (key.equalsIgnoreCase("waterflea")) return "water_flea";
		if (key.equalsIgnoreCase("waterbed")) return "water_bed";
		if (key.equalsIgnoreCase("wargame")) return "war_game";
		if (key.equalsIgnoreCase("waterhole")) return "water_hole";
		if (key.equalsIgnoreCase("website")) return "web_site";
		if (key.equalsIgnoreCase("webpage")) return "web_page";
		if (key.equalsIgnoreCase("wetsuit")) return "wet_suit";
		if (key.equalsIgnoreCase("widescreen")) return "wide_screen";
		if (key.equalsIgnoreCase("witchdoctor")) return "witch_doctor";
		if (key.equalsIgnoreCase("woodpigeon")) return "wood_pigeon";
		if (key.equalsIgnoreCase("workingman")) return "working_man";
		if (key.equalsIgnoreCase("worldview")) return "world_view";
		break;
	  case 'z':
	  case 'Z':
		if (key.equalsIgnoreCase("zookeeper")) return "zoo_keeper";
		break;
	}
	// Null means no known compound, and callers leave the word unchanged.
	return null;
    }

    /**
     * Writes to the entry field, not to a parameter. addPluralForms calls it while that field
     * points at the same Word the constructor passed in, so the word's stem and surface both take
     * the new form.
     */
    private void setWord(String key)
    {
	entry.surface = key;
	entry.stem = key;
    }

    /**
     * The comparison ignores case, and young is the only word refused.
     */
    private boolean acceptsWord(Word entry)
    {
	if (entry.surface.equalsIgnoreCase("young")) return false;
	return true;
    }

	/**
	 * Walks the LfCode tags gathered for the word and adds frame links under code 0. Label 32
	 * always adds <VSAY>, plus <THATS> and further links when findAttribute finds joke, dictate or
	 * caution. Label 29 adds <*NULLOBJ> for regrow. A label that appears twice in tags adds its
	 * links twice.
	 */
	private void addSentenceFrames(Vector tags,Word entry)
	{
		for(int j=0;j<tags.size();j++)
		{
		    LfCode code = (LfCode)tags.elementAt(j);
		    // Labels are compared as exact strings.
		    if (code.label.equals("32"))
		    {
			addLink("0","<VSAY>");
			if (entry.findAttribute("joke") != null) addLink("0","<THATS>");
			if (entry.findAttribute("dictate") != null)
			{
			    addLink("0","<THATS>");
			    addLink("0","<SNWH>");
			}
			if (entry.findAttribute("caution") != null)
			{
			    addLink("0","<THATS>");
			    addLink("0","<NTHATS>");
			}
		    }
		    if (code.label.equals("29"))
		    {
			if (entry.findAttribute("regrow") != null)
			{
			    addLink("0","<*NULLOBJ>");
			}
		    }
		}
	}

	/**
	 * Removes only the first hyphen, so well-to-do gives wellto-do. It returns an empty string,
	 * which the constructor treats as no candidate, in three cases: there is no hyphen, the word
	 * is in-form (any case), or the part before the hyphen is exactly UN in capitals. So UN-backed
	 * is not tried as UNbacked, while un-backed gives unbacked.
	 */
	private String stripHyphen(String word)
	{
		String newWord = "";
		String tmp;
		int hyphPos;

		if ((hyphPos = word.indexOf("-")) != -1)
		{
			tmp = word.substring(0,hyphPos);
			if (!word.equalsIgnoreCase("in-form") && !tmp.equals("UN"))
				newWord = tmp + word.substring(hyphPos + 1);
		}

		return newWord;
	}

	// Replaces the first hyphen with an underscore; empty if there is no hyphen.

	private String hyphenToUnderscore(String word)
	{
		String newWord = "";
		int hyphPos;

		// well-to-do gives well_to-do; hyphens after the first are kept.
		if ((hyphPos = word.indexOf("-")) != -1) newWord = word.substring(0,hyphPos) + "_" + word.substring(hyphPos + 1);

		return newWord;
	}

	/**
	 * Clears the per-word state; objectSyntax and the entry field are kept. The constructor calls
	 * it before each word, and newEntry calls it when a callback creates a word for a phrase. That
	 * second call discards whatever had been collected for the current word up to that point.
	 */
	private void reset()
	{
		tags = null;
		extraTags = null;
		verbFlag = false;
		context.first = null;
		context.second = null;
		syntaxChain = null;
	}

	/**
	 * Hands the builder's state to the word. When clearContext is set by the -ly handling, the
	 * context pair and syntax chain are emptied first, so the word gets null indirectFeature and
	 * headLink but still receives its tags and verb flag. The vectors are assigned, not copied.
	 * reset later replaces the fields with null rather than clearing the vectors, so the next word
	 * does not change what this word holds.
	 */
	private void applyState(Word entry)
	{
		if (entry.clearContext)
		{
			context.first = null;
			context.second = null;
			syntaxChain = null;
		}

		entry.indirectFeature = context.first;
		entry.features = tags;
		entry.headLink = syntaxChain;
		entry.pending = extraTags;
		entry.isMerged = verbFlag;

		// thought is always marked merged, whatever verbFlag was.
		if (!entry.isMerged && entry.surface.equalsIgnoreCase("thought")) entry.isMerged = true;
	}

	/**
	 * Callback for a phrase match. The first word of the phrase gets the rule's feature vector as
	 * attributes, plus the builder's current state. Unlike applyState, it also sets wordFeatures
	 * and ignores clearContext. LexiconBuilder.this.tags names the field, which the tags parameter
	 * hides.
	 */
	public void onRule(Phrase p,Vector tags)
	{
		Word entry = p.words.elementAt(0);
		entry.attributes = tags;
		entry.indirectFeature = context.first;
		entry.wordFeatures = context.first;
		entry.features = LexiconBuilder.this.tags;
		entry.headLink = syntaxChain;
		entry.pending = extraTags;
		entry.isMerged = verbFlag;
	}

	/**
	 * Handles one database row for entry. tags is created on the first row after a reset and
	 * shared by later rows, so codes from every row accumulate. TAG names the LinkedEntry. FRAMES
	 * is parsed as verb codes only when HAS_VB is exactly T. LF supplies comma-separated codes for
	 * tags, and SCLIST supplies flags. A failure reading a column is printed and ends this row,
	 * keeping what was already added.
	 */
	public void onLexRow(ResultSet rs,Word entry)
	{
		String deps = null;
		String lf = null;
		String sc = null;

		if (tags == null) tags = new Vector();

		try
		{
			LinkedEntry link = new LinkedEntry(entry,context);
			link.name = rs.getString("TAG");
			String hasVerb = rs.getString("HAS_VB");
			if ((hasVerb != null) && hasVerb.equals("T"))  // i.e. verbs only
			{
			    deps = rs.getString("FRAMES");
			    // addCodes passes no attribute list, so every findPattern test in addPatterns
			    // fails on this path. Code 3 still adds <*NULLOBJ>. Code 1 adds it too, unless the
			    // surface is one of the excluded nouns, because with no attributes the go_for test
			    // cannot block it.
			    addCodes(entry,deps);
			}
			lf = rs.getString("LF");
			addFlagCodes(entry,lf,link);
			sc = rs.getString("SCLIST");
			applyFlags(sc,link,entry);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Suffix rows go to a separate word owned by the phrase. The first call for a phrase with no
	 * words builds that word through newEntry, which also resets state; later calls reuse element
	 * 0.
	 */
	public void onSuffixRow(ResultSet rs,Phrase p,String key,Word entry)
	{
		if (p.words == null) newEntry(p,key,entry.index);

		onLexRow(rs,p.words.elementAt(0));
	}

	/**
	 * List form of onLexRow. Fields 2 to 6 hold the tag name, the verb flag T, and record numbers
	 * into the frame, LF and SC tables; a blank LF or SC reference skips that table. Unlike
	 * onLexRow, exceptions here are not caught.
	 */
	public void onLexList(Vector fields,Word entry,Vector attrs)
	{
	    // Only the 1.7.1 tables are read from the data files
	    if (!version.equals("1.7.1")) return;
		int offset;

		String deps = null;
		String lf = null;
		String sc = null;

		if (tags == null) tags = new Vector();

		LinkedEntry link = new LinkedEntry(entry,context);
		link.name = ((String)fields.elementAt(2)).trim();

		// This is the only path that passes attrs to addVerbCodes, so only here can the attribute
		// tests in addPatterns match.
		if (((String)fields.elementAt(3)).equals("T"))
		{
			// Record numbers are 1-based, so a field of 1 reads offset 0; the first value of that
			// record is the comma-separated list.
			offset = Integer.parseInt(((String)fields.elementAt(4)).trim()) - 1;
			Vector rec = frameData.getRecordValues(offset);
			deps = ((String)rec.elementAt(0)).trim();
			addVerbCodes(entry,deps,attrs);
		}
		String lfRef = ((String)fields.elementAt(5)).trim();
		if (!lfRef.equals(""))
		{
			offset = Integer.parseInt(((String)fields.elementAt(5)).trim()) - 1;
			Vector rec = lfData.getRecordValues(offset);
			lf = ((String)rec.elementAt(0)).trim();
			addFlagCodes(entry,lf,link);
		}
		String scRef = ((String)fields.elementAt(6)).trim();
		if (!scRef.equals(""))
		{
			offset = Integer.parseInt(((String)fields.elementAt(6)).trim()) - 1;
			Vector rec = scData.getRecordValues(offset);
			sc = ((String)rec.elementAt(0)).trim();
			applyFlags(sc,link,entry);
		}
	}

	/**
	 * List form of onSuffixRow: it creates the phrase's word on first use, then delegates to
	 * onLexList.
	 */
	public void onSuffixList(Vector fields,Phrase p,String key,Word entry,Vector attrs)
	{
		if (p.words == null) newEntry(p,key,entry.index);

		onLexList(fields,p.words.elementAt(0),attrs);
	}

	/**
	 * Builds a one-word phrase from key. The Word gets surface key, isOrdinal set (which turns on
	 * the isOrdinal-only branches in addPatterns), level from the phrase index and sentencePos
	 * from sent. reset runs so the new word starts with no tags, links or context.
	 */
	private void newEntry(Phrase p,String key,int sent)
	{
		p.words = new Vector(1);
		Word word = new Word();
		p.words.addElement(word);

		reset();

		word.surface = key;
		word.isOrdinal = true;
		word.level = p.index;
		word.sentencePos = sent;
	}

	/**
	 * A null list is ignored. Each comma-separated flag goes to applyFlag until the tokenizer
	 * returns an empty string.
	 */
	private void applyFlags(String excl,LinkedEntry link,Word entry)
	{
		if (excl == null) return;

		String flag;
		Tokenizer tokz = new Tokenizer(excl);

		while(true)
		{
			flag = tokz.nextToken(",");
			if (flag.equals("")) break;

			applyFlag(flag,link,entry);
		}
	}

	/**
	 * Three flags are recognised, matched case-sensitively. VBEREP marks the word itself as a
	 * stopword, while COLOUR and ORDINAL set flags on the LinkedEntry. Any other flag is ignored.
	 */
	private void applyFlag(String flag,LinkedEntry link,Word entry)
	{
		if (flag.equals("VBEREP"))
		{
			entry.isStopword = true;
			return;
		}
		if (flag.equals("COLOUR"))
		{
			link.isColour = true;
			return;
		}
		if (flag.equals("ORDINAL"))
		{
			link.isOrdinal = true;
			return;
		}
	}

	// False for the words listed here, true for all others
	private boolean isSpecialWord(Word entry)
	{
		// Used only by addFlagCodes, to decide whether LF code 18 sets hasCode18.
		if (entry.surface.equalsIgnoreCase("brain") || entry.surface.equalsIgnoreCase("computer") || entry.surface.equalsIgnoreCase("power")) return false;
		if (entry.surface.equalsIgnoreCase("God") || entry.surface.equalsIgnoreCase("snow")) return false;
		if (entry.surface.equalsIgnoreCase("cancer")) return false;
		if (entry.surface.equalsIgnoreCase("letter") || entry.surface.equalsIgnoreCase("letters")) return false;
		if (entry.surface.equalsIgnoreCase("charge") || entry.surface.equalsIgnoreCase("charges")) return false;
		if (entry.surface.equalsIgnoreCase("face") || entry.surface.equalsIgnoreCase("faces")) return false;
		if (entry.surface.equalsIgnoreCase("lie") || entry.surface.equalsIgnoreCase("lies")) return false;
		if (entry.surface.equalsIgnoreCase("price") || entry.surface.equalsIgnoreCase("death")) return false;
		if (entry.surface.equalsIgnoreCase("satellite")) return false;
		if (entry.surface.equalsIgnoreCase("hand") || entry.surface.equalsIgnoreCase("hands")) return false;
		if (entry.surface.equalsIgnoreCase("low")) return false;
		if (entry.surface.equalsIgnoreCase("card") || entry.surface.equalsIgnoreCase("cards")) return false;
		// Case-sensitive, unlike the lines above: jobs returns false, but Jobs returns true.
		if (entry.surface.equals("jobs")) return false;
		return true;
	}

	/**
	 * Appends every comma-separated code to tags as an LfCode. It also sets the matching
	 * LinkedEntry flag for 23, 38 and 14, and for 18 only when isSpecialWord returns true. For
	 * cancer, code 18 is still added to tags but hasCode18 stays unset. tags must be non-null,
	 * which onLexRow and onLexList ensure before calling.
	 */
	private void addFlagCodes(Word entry,String codes,LinkedEntry link)
	{
		String code;
		Tokenizer tokz = new Tokenizer(codes);

		while(true)
		{
			code = tokz.nextToken(",");
			if (code.equals("")) break;

			if (code.equals("23")) link.hasCode23 = true;

			if (code.equals("38")) link.hasCode38 = true;
			if (code.equals("18") && isSpecialWord(entry))
			{
				link.hasCode18 = true;
			}
			if (code.equals("14"))
			{
				link.hasCode14 = true;
			}

			tags.addElement(new LfCode(code));
		}
	}

	/**
	 * Verb codes without an attribute list, as used for database rows.
	 */
	private void addCodes(Word entry,String codes)
	{
		addVerbCodes(entry,codes,null);
	}

	/**
	 * Sets verbFlag, then adds the pattern links for each comma-separated frame code. verbFlag is
	 * cleared on the first code among 1, 3, 4, 5, 6, 10, 11, 12, 34 and 35, and stays false for
	 * the rest of the list. Each call starts from true, so when several rows arrive the last frame
	 * list decides: 8,9 leaves it true, while 8,1,9 leaves it false.
	 */
	private void addVerbCodes(Word entry,String codes,Vector attrs)
	{
		verbFlag = true;

		String code;
		Tokenizer tokz = new Tokenizer(codes);

		while(true)
		{
			code = tokz.nextToken(",");
			if (code.equals("")) break;

			// Links are pushed in code order, so the links for the last code end up at the head of
			// the chain.
			addPatterns(entry,code,attrs);

			if (verbFlag && (code.equals("1") || code.equals("3") || code.equals("4") || code.equals("5") || code.equals("6") || code.equals("10") || code.equals("11") || code.equals("12") || code.equals("34") || code.equals("35"))) verbFlag = false;
		}
	}

	/**
	 * Returns the first feature whose key equals key ignoring case. It returns null when there is
	 * no such feature or attrs is null. addPatterns uses it as a membership test on the attribute
	 * list.
	 */
	private Feature findPattern(Vector attrs,String key)
	{
		if (attrs != null)
		{
			for(int j=0;j<attrs.size();j++)
			{
				if (((Feature)attrs.elementAt(j)).key.equalsIgnoreCase(key)) return (Feature)attrs.elementAt(j);
			}
		}

		return null;
	}

	/**
	 * Maps one frame code to zero or more links, each pushed by addLink with the code as its first
	 * argument. Tests read the attribute list through findPattern, and sometimes the surface.
	 * Where groups are chained with else-if, only the first matching group adds links. Plain ifs
	 * add cumulatively, so one word can get several links from one code. Codes 6 and 18 add
	 * nothing; codes with no branch, such as 7 or 12, reach the final else.
	 */
	private void addPatterns(Word entry,String code,Vector attrs)
	{
			if (code.equals("1"))
			{
				// Code 1: words with any of these attributes get no link, and tape gets only
				// <NPN>. The listed surfaces, and anything matchesWordOrPlural accepts for bundle,
				// pound or worm, also get nothing.
				if ((findPattern(attrs,"place") != null) || (findPattern(attrs,"ghost") != null) || (findPattern(attrs,"port") != null) 
				 || (findPattern(attrs,"ruin") != null) || (findPattern(attrs,"fruit") != null) || (findPattern(attrs,"spike") != null) || (findPattern(attrs,"restore") != null) || (findPattern(attrs,"feather") != null) || (findPattern(attrs,"bust") != null) || (findPattern(attrs,"shed") != null) || (findPattern(attrs,"implant") != null) || (findPattern(attrs,"shore") != null) || (findPattern(attrs,"color") != null) || (findPattern(attrs,"discharge") != null) || (findPattern(attrs,"shell") != null) || (findPattern(attrs,"swamp") != null) || (findPattern(attrs,"segment") != null) || (findPattern(attrs,"extend") != null) || (findPattern(attrs,"loose") != null) || (findPattern(attrs,"slash") != null) || (findPattern(attrs,"spare") != null) || (findPattern(attrs,"range") != null) || (findPattern(attrs,"aid") != null) || (findPattern(attrs,"excite") != null)) return;
				else if (findPattern(attrs,"tape") != null) addLink(code,"<NPN>");
				else if (!entry.surface.equalsIgnoreCase("firm") && !entry.surface.equalsIgnoreCase("firms") && !entry.surface.equalsIgnoreCase("tower") && !entry.surface.equalsIgnoreCase("air") && !Word.matchesWordOrPlural(entry,"bundle") && !Word.matchesWordOrPlural(entry,"pound") && !Word.matchesWordOrPlural(entry,"worm") && !entry.surface.equalsIgnoreCase("sheet") && !entry.surface.equalsIgnoreCase("sheets") && !entry.surface.equalsIgnoreCase("light") && !entry.surface.equalsIgnoreCase("lights"))
				{
					if ((findPattern(attrs,"abduct") != null)) return;
					if ((findPattern(attrs,"right") != null)) return;

					// <*NULLOBJ> is added for every word reaching here, except an isOrdinal word
					// carrying go_for.
					if (((entry.isOrdinal) && (findPattern(attrs,"go_for") == null)) || !entry.isOrdinal) addLink(code,"<*NULLOBJ>");
					// dock, branch, capsize and matter add <PN>. Only when none of them match do
					// the isOrdinal tests run.
					if ((findPattern(attrs,"dock") != null) || (findPattern(attrs,"branch") != null) || (findPattern(attrs,"capsize") != null)) addLink(code,"<PN>");
					else if (findPattern(attrs,"matter") != null) addLink(code,"<PN>");
					else if (entry.isOrdinal)
					{
						if ((findPattern(attrs,"push_through") != null) || (findPattern(attrs,"spring_up") != null)) addLink(code,"<PN>");
						if (findPattern(attrs,"be_born") != null) addLink(code,"<PN>");

						if ((findPattern(attrs,"blow_out") != null) || (findPattern(attrs,"burn_out") != null) || (findPattern(attrs,"blow_off") != null) || (findPattern(attrs,"drop_off") != null) || (findPattern(attrs,"fall_off") != null)) addLink(code,"<NSTGO>");
					 }
				}
			}
			else if (code.equals("2"))
			{
				// Code 2: the else-if chain picks one group. The first three groups add only
				// <*NULLOBJ>, with kidding matched by surface. interact, huddle, awaken, login,
				// lurk and grow_up add <PN> and <*NULLOBJ>, and cooperate adds <*NULLOBJ>. betray
				// and complete fail the last test and get nothing.
				if ((findPattern(attrs,"have") != null) || (findPattern(attrs,"visit") != null) || (findPattern(attrs,"divorce") != null) || (findPattern(attrs,"equalise") != null) || (findPattern(attrs,"party") != null) || (findPattern(attrs,"apologise") != null) || (findPattern(attrs,"hallucinate") != null) || (findPattern(attrs,"expect") != null)) addLink(code,"<*NULLOBJ>");
				else if (findPattern(attrs,"contact") != null) addLink(code,"<*NULLOBJ>");
				else if ((findPattern(attrs,"celebrate") != null) || (findPattern(attrs,"remember") != null) || (findPattern(attrs,"realise") != null) || (findPattern(attrs,"believe") != null) || entry.surface.equalsIgnoreCase("kidding") || (findPattern(attrs,"quibble") != null)) addLink(code,"<*NULLOBJ>");
				else if ((findPattern(attrs,"interact") != null) || (findPattern(attrs,"huddle") != null) || (findPattern(attrs,"awaken") != null) || entry.surface.equalsIgnoreCase("login") || entry.surface.equalsIgnoreCase("logins") || (findPattern(attrs,"lurk") != null)) {addLink(code,"<PN>"); addLink(code,"<*NULLOBJ>");}
				else if (findPattern(attrs,"grow_up") != null) {addLink(code,"<PN>"); addLink(code,"<*NULLOBJ>");}
				else if (findPattern(attrs,"cooperate") != null) addLink(code,"<*NULLOBJ>");
				else if ((findPattern(attrs,"betray") == null) && (findPattern(attrs,"complete") == null))
				{
					// For the remaining words, isOrdinal words get <*NULLOBJ> unless they carry
					// bomb, discover, risk or star. The ifs below then add links independently, so
					// leapfrog gets <PN> and <NSTGO> and may collect more from other lines.
					if ((findPattern(attrs,"bomb") == null) && (findPattern(attrs,"discover") == null) && (findPattern(attrs,"risk") == null) && (findPattern(attrs,"star") == null) && entry.isOrdinal) addLink(code,"<*NULLOBJ>");
					if ((findPattern(attrs,"camp") != null) || (findPattern(attrs,"ski") != null)) addLink(code,"<PN>");
					if ((findPattern(attrs,"enrol") != null) || (findPattern(attrs,"relocate") != null) || (findPattern(attrs,"pale") != null) || (findPattern(attrs,"founder") != null) || (findPattern(attrs,"spar") != null)) addLink(code,"<PN>");
					if ((findPattern(attrs,"flee") != null) || (findPattern(attrs,"pursue") != null) || (findPattern(attrs,"rampage") != null) || (findPattern(attrs,"flare") != null) || (findPattern(attrs,"cheer") != null) || (findPattern(attrs,"rattle_on") != null) || (findPattern(attrs,"abseil") != null) || (findPattern(attrs,"walk") != null)) addLink(code,"<PN>");
					if (findPattern(attrs,"step") != null) addLink(code,"<PN>");
					if ((findPattern(attrs,"slump") != null) || (findPattern(attrs,"enroll") != null) || (findPattern(attrs,"joust") != null)) addLink(code,"<PN>");
					if (findPattern(attrs,"leapfrog") != null) {addLink(code,"<PN>"); addLink(code,"<NSTGO>");}
					if (findPattern(attrs,"decay") != null) addLink(code,"<NSTGO>");
					if (findPattern(attrs,"revise") != null) addLink(code,"<DP2>");

					// Both isOrdinal blocks run for an isOrdinal word; they are separate but
					// equivalent guards.
					if (entry.isOrdinal)
					{
						if (findPattern(attrs,"goose_step") != null) addLink(code,"<PN>");
						if ((findPattern(attrs,"take_note") != null) || (findPattern(attrs,"switch_over") != null) || (findPattern(attrs,"come_back")) != null || (findPattern(attrs,"make_love") != null) || (findPattern(attrs,"pull_back") != null) || (findPattern(attrs,"branch_out") != null) || (findPattern(attrs,"back_away") != null) || (findPattern(attrs,"spin_out") != null) || (findPattern(attrs,"pop_in") != null) || (findPattern(attrs,"plug_away") != null)) addLink(code,"<PN>");
						if (findPattern(attrs,"fall_in_love") != null) addLink(code,"<PN>");
						if ((findPattern(attrs,"get_the_hang") != null) || (findPattern(attrs,"think_back") != null) || (findPattern(attrs,"get_back") != null) || (findPattern(attrs,"get_in") != null) || (findPattern(attrs,"fight_back") != null)) addLink(code,"<PN>");
						if (findPattern(attrs,"get_in_touch") != null) addLink(code,"<PN>");
						if (findPattern(attrs,"wind_up") != null) {addLink(code,"<PN>"); addLink(code,"<VINGO>");}
						if (findPattern(attrs,"hole_up") != null) {addLink(code,"<PN>"); addLink(code,"<NPN>"); addLink(code,"<NSTGO>");}
						if (findPattern(attrs,"have_a_look") != null) addLink(code,"<DSTG>");
						if (findPattern(attrs,"take_a_look") != null) addLink(code,"<PN>");
					}
					if (entry.isOrdinal)
					{
						if ((findPattern(attrs,"make_do") != null) || (findPattern(attrs,"watch_out") != null) || (findPattern(attrs,"file_out") != null) || (findPattern(attrs,"pay_attention")) != null || (findPattern(attrs,"get_a_look") != null)) addLink(code,"<PN>");
						if (findPattern(attrs,"count_down") != null) {addLink(code,"<PN>"); addLink(code,"<NSTGO>");}
						if (findPattern(attrs,"sign_off") != null) addLink(code,"<NSTGO>");
						if ((findPattern(attrs,"swing_around") != null) || (findPattern(attrs,"drone_on") != null)) addLink(code,"<PN>");
						if (findPattern(attrs,"carry_on") != null) addLink(code,"<VINGSTG>");
					}
				}
			}
			else if (code.equals("3"))
			{
				// Code 3 adds <*NULLOBJ> for every word, with or without attributes.
				addLink(code,"<*NULLOBJ>");
			}
			else if (code.equals("4"))
			{
				// Code 4: an isOrdinal word with lie_in or drag_on gets only <NSTGO> and returns
				// early. Otherwise concern and fuel get nothing, remain adds <SNWH> and <ASOBJBE>,
				// open adds <ASTG>, and <PN> is added unless force or pattern is present. With no
				// attributes, code 4 therefore gives just <PN>.
				if (entry.isOrdinal && ((findPattern(attrs,"lie_in") != null) || (findPattern(attrs,"drag_on") != null))) {addLink(code,"<NSTGO>"); return;}

				if (findPattern(attrs,"concern") == null && findPattern(attrs,"fuel") == null)
				{
					if ((findPattern(attrs,"remain") != null))
					{
						addLink(code,"<SNWH>");
						addLink(code,"<ASOBJBE>");
					}
					if (findPattern(attrs,"open") != null) addLink(code,"<ASTG>");
					if (findPattern(attrs,"force") == null && findPattern(attrs,"pattern") == null) addLink(code,"<PN>");
				}
			}
			else if (code.equals("5"))
			{
				// Code 5 adds <ASTG> only for keep or play.
				if (findPattern(attrs,"keep") != null || findPattern(attrs,"play") != null) addLink(code,"<ASTG>");
			}
			else if (code.equals("6"))
			{
			}
			else if (code.equals("8"))
			{
				// Code 8: <NSTGO> is the default. It is withheld for isOrdinal words whose surface
				// is held_in or held_over or that carry come_in, rule_in or cut_in. For other
				// words it is withheld when camp or stray is present. The ifs that follow are
				// independent.
				if (entry.isOrdinal)
				{
					if (!entry.surface.equalsIgnoreCase("held_in") && (findPattern(attrs,"come_in") == null) && (findPattern(attrs,"rule_in") == null) && (findPattern(attrs,"cut_in") == null) && !entry.surface.equalsIgnoreCase("held_over")) addLink(code,"<NSTGO>");
				}
				else if ((findPattern(attrs,"camp") == null) && (findPattern(attrs,"stray") == null)) addLink(code,"<NSTGO>");
				if (findPattern(attrs,"assemble") != null || findPattern(attrs,"hook_up") != null || findPattern(attrs,"jettison") != null || findPattern(attrs,"kidnap") != null || findPattern(attrs,"question") != null || findPattern(attrs,"plug") != null || findPattern(attrs,"loft") != null || findPattern(attrs,"douse") != null || findPattern(attrs,"shine") != null || findPattern(attrs,"factor") != null || findPattern(attrs,"uncover") != null || findPattern(attrs,"generate") != null || findPattern(attrs,"dig") != null || findPattern(attrs,"sugarcoat") != null) addLink(code,"<NPN>");
				if (findPattern(attrs,"shelter") != null || findPattern(attrs,"upgrade") != null || findPattern(attrs,"stride") != null || findPattern(attrs,"expire") != null || findPattern(attrs,"spread") != null || findPattern(attrs,"oust") != null || findPattern(attrs,"churn") != null || findPattern(attrs,"punch") != null || findPattern(attrs,"surrender") != null || findPattern(attrs,"cascade") != null || findPattern(attrs,"propagate") != null || findPattern(attrs,"shuffle") != null || findPattern(attrs,"clamour") != null || findPattern(attrs,"clamor") != null || findPattern(attrs,"resume") != null || findPattern(attrs,"collapse") != null || findPattern(attrs,"reverse") != null || findPattern(attrs,"ripple") != null || findPattern(attrs,"barrel") != null || findPattern(attrs,"spew") != null || findPattern(attrs,"blaze") != null || findPattern(attrs,"flourish") != null || findPattern(attrs,"strengthen") != null) addLink(code,"<PN>");
				if (findPattern(attrs,"focus") != null) {addLink(code,"<PN>"); addLink(code,"<PVINGSTG>");}
				// barrel already got <PN> two lines up, so it ends with both <PN> and <DSTG>.
				if (findPattern(attrs,"barrel") != null) addLink(code,"<DSTG>");
				// cruise is skipped when isStart is set or the surface is exactly Cruise.
				if (findPattern(attrs,"cruise") != null && !entry.isStart && !entry.surface.equals("Cruise")) addLink(code,"<PN>");
				if (findPattern(attrs,"knock") != null) addLink(code,"<PN>");
				if (findPattern(attrs,"click") != null || findPattern(attrs,"wade") != null || findPattern(attrs,"plunge") != null || findPattern(attrs,"bask") != null || findPattern(attrs,"file") != null || findPattern(attrs,"flick") != null || findPattern(attrs,"adapt") != null) addLink(code,"<PN>");
				if (findPattern(attrs,"land") != null) {addLink(code,"<PN>"); addLink(code,"<NPN>");}
				if (findPattern(attrs,"ossify") != null || findPattern(attrs,"brace") != null || findPattern(attrs,"leaf") != null || findPattern(attrs,"thumb") != null || findPattern(attrs,"deduce") != null || findPattern(attrs,"mobilise") != null || findPattern(attrs,"explode") != null || findPattern(attrs,"burn") != null || findPattern(attrs,"empathise") != null || findPattern(attrs,"empathize") != null) addLink(code,"<PN>");
				if (findPattern(attrs,"email") != null || findPattern(attrs,"fax") != null || findPattern(attrs,"broadcast") != null || findPattern(attrs,"say") != null) addLink(code,"<NPN>");
				if (findPattern(attrs,"borrow") != null) {addLink(code,"<PN>"); addLink(code,"<*NULLOBJ>");}
				if (findPattern(attrs,"halve") != null || findPattern(attrs,"decompress") != null) addLink(code,"<*NULLOBJ>");

				if (findPattern(attrs,"mull") != null) {addLink(code,"<VINGO>"); addLink(code,"<SNWH>");}
				if (findPattern(attrs,"select") != null) addLink(code,"<SNWH>");
				if (findPattern(attrs,"vacuum") != null) {addLink(code,"<DP2>"); addLink(code,"<*NULLOBJ>");}
				if (findPattern(attrs,"term") != null || findPattern(attrs,"flag") != null) addLink(code,"<NASOBJBE>");
				if (findPattern(attrs,"lament") != null || findPattern(attrs,"fret") != null) addLink(code,"<THATS>");
				if (findPattern(attrs,"sew") != null) {addLink(code,"<NPN>"); addLink(code,"<NN>");}

				if (entry.isOrdinal)
				{
					if ((findPattern(attrs,"play_up") != null) || (findPattern(attrs,"look_to") != null)) addLink(code,"<PN>");

					// All eight add <PN>; end_up also adds <VINGO> and <ASOBJBE>.
					if ((findPattern(attrs,"end_up") != null) || (findPattern(attrs,"square_up") != null) || (findPattern(attrs,"pull_up") != null) || (findPattern(attrs,"set_forth") != null) 
					 || (findPattern(attrs,"burn_up") != null) || (findPattern(attrs,"work_out") != null) || (findPattern(attrs,"square_off") != null) || (findPattern(attrs,"date_back") != null)) 
					{
						addLink(code,"<PN>");
						if (findPattern(attrs,"end_up") != null) {addLink(code,"<VINGO>"); addLink(code,"<ASOBJBE>");}
					}

					if (findPattern(attrs,"set_about") != null || findPattern(attrs,"rule_out") != null || findPattern(attrs,"shy_away_from") != null || findPattern(attrs,"give_up") != null) addLink(code,"<VINGO>");
					if (findPattern(attrs,"speed_up") != null) addLink(code,"<VINGSTG>");
					if (findPattern(attrs,"set_off") != null) {addLink(code,"<PN>"); addLink(code,"<TOVO>");}
					if (findPattern(attrs,"make_up") != null || findPattern(attrs,"tuck_away") != null) addLink(code,"<NPN>");
					if (findPattern(attrs,"pour_forth") != null || findPattern(attrs,"go_through") != null || findPattern(attrs,"switch_off") != null || findPattern(attrs,"sweep_through") != null || findPattern(attrs,"take_stock") != null || findPattern(attrs,"scale_up") != null || findPattern(attrs,"bow_down") != null) addLink(code,"<*NULLOBJ>");
					if (findPattern(attrs,"take_stock") != null) {addLink(code,"<*NULLOBJ>"); addLink(code,"<PN>");}
					if (findPattern(attrs,"kick_off") != null || findPattern(attrs,"blast_off") != null) {addLink(code,"<*NULLOBJ>"); addLink(code,"<PN>");}
					if (findPattern(attrs,"shed_light_on") != null) addLink(code,"<SNWH>");
					if (findPattern(attrs,"figure_out") != null) addLink(code,"<SNWH>");
				}
			}
			else if (code.equals("9"))
			{
				// Code 9: <NSTGO> is added for every word except the surface held_over or a word
				// carrying cut_in. The rest add further links by attribute; brand gets <SOBJBE>
				// and then <NN>.
				if ((!entry.surface.equalsIgnoreCase("held_over")) && (findPattern(attrs,"cut_in") == null)) addLink(code,"<NSTGO>");

				if (findPattern(attrs,"extradite") != null) addLink(code,"<PNN>");
				if (findPattern(attrs,"graduate") != null) addLink(code,"<PN>");
				if (findPattern(attrs,"dope") != null) addLink(code,"<*NULLOBJ>");
				if (findPattern(attrs,"fry") != null) addLink(code,"<NN>");
				if (findPattern(attrs,"address") != null || findPattern(attrs,"analyse") != null || findPattern(attrs,"cover") != null || findPattern(attrs,"alter") != null) addLink(code,"<SNWH>");
				if (findPattern(attrs,"deport") != null || findPattern(attrs,"string_up") != null || findPattern(attrs,"kidnap") != null) addLink(code,"<NPN>");
				if (findPattern(attrs,"remand") != null) addLink(code,"<NPN>");
				if (findPattern(attrs,"brand") != null || findPattern(attrs,"serve") != null) {addLink(code,"<SOBJBE>"); if (findPattern(attrs,"brand") != null) addLink(code,"<NN>");}
				if (entry.isOrdinal)
				{
					if (findPattern(attrs,"wash_up") != null) addLink(code,"<NPN>");
					if (findPattern(attrs,"pass_on") != null) {addLink(code,"<NPN>"); addLink(code,"<PNN>");}

					if (findPattern(attrs,"get_up") != null) addLink(code,"<PN>");
				}
			}
			else if (code.equals("10"))
			{
				// Code 10: the listed verbs get <NSTGO> directly. Any other surface ending in ise
				// or ize, compared in lower case, gets it through the else branch, so organise or
				// Realize gets exactly one <NSTGO> from these two lines.
				if ((findPattern(attrs,"jeopardise") != null) || (findPattern(attrs,"reforest") != null) || (findPattern(attrs,"reinvigorate") != null) || (findPattern(attrs,"demonize") != null) || (findPattern(attrs,"demonise") != null) || (findPattern(attrs,"humanise") != null) || (findPattern(attrs,"traumatise") != null) || (findPattern(attrs,"traumatize") != null)) addLink(code,"<NSTGO>");
				else if (entry.surface.toLowerCase().endsWith("ise") || entry.surface.toLowerCase().endsWith("ize")) addLink(code,"<NSTGO>");
				if ((findPattern(attrs,"bother") != null) || (findPattern(attrs,"enable") != null) || (findPattern(attrs,"defend") != null) || (findPattern(attrs,"abandon") != null) || (findPattern(attrs,"discuss") != null)) addLink(code,"<VINGO>");
				// Matched by surface, so only these two spellings get <*NULLOBJ> here.
				if (entry.surface.equalsIgnoreCase("disappoint") || entry.surface.equalsIgnoreCase("disappoints")) addLink(code,"<*NULLOBJ>");
				if (entry.isOrdinal)
				{
					if (findPattern(attrs,"keep_on") != null) addLink(code,"<VINGO>");
					if (findPattern(attrs,"scare_away") != null || findPattern(attrs,"scare_off") != null || findPattern(attrs,"drown_out") != null || findPattern(attrs,"weigh_down") != null || findPattern(attrs,"weigh_on") != null || findPattern(attrs,"knock_back") != null || findPattern(attrs,"frighten_off") != null) addLink(code,"<NSTGO>");
					if (findPattern(attrs,"bog_down") != null) {addLink(code,"<NSTGO>"); addLink(code,"<NPN>");}
				}
			}
			else if (code.equals("11"))
			{
				// Code 11: all tests are independent. clarify and highlight each add three links,
				// and both include <SNWH> and <THATS>.
				if ((findPattern(attrs,"have") != null) || (findPattern(attrs,"need") != null) || (findPattern(attrs,"say") != null) || (findPattern(attrs,"head") != null)) addLink(code,"<DSTG>");

				if ((findPattern(attrs,"overspread") != null) || (findPattern(attrs,"individuate") != null) || (findPattern(attrs,"faze") != null) || (findPattern(attrs,"detract") != null) || (findPattern(attrs,"forego") != null) || (findPattern(attrs,"encapsulate") != null)) addLink(code,"<NSTGO>");
				if ((findPattern(attrs,"equal") != null)) addLink(code,"<VINGSTG>");
				if ((findPattern(attrs,"entail") != null)) addLink(code,"<VINGO>");
				if ((findPattern(attrs,"spot") != null)) addLink(code,"<SVINGO>");
				if ((findPattern(attrs,"regard") != null) || (findPattern(attrs,"improve") != null) || (findPattern(attrs,"include") != null)) addLink(code,"<SNWH>");
				if ((findPattern(attrs,"clarify") != null))
				{
					addLink(code,"<SNWH>");
					addLink(code,"<THATS>");
					addLink(code,"<ASSERTION>");
				}
				if ((findPattern(attrs,"highlight") != null))
				{
					addLink(code,"<*NULLOBJ>");
					addLink(code,"<THATS>");
					addLink(code,"<SNWH>");
				}
				if ((findPattern(attrs,"fog") != null)) addLink(code,"<NSTGO>");
				if (entry.isOrdinal)
				{
					if (((findPattern(attrs,"focus_on") != null))) addLink(code,"<NSTGO>");
					if ((findPattern(attrs,"cry_out_for") != null) || (findPattern(attrs,"cancel_out") != null) || (findPattern(attrs,"spin_off") != null) || (findPattern(attrs,"lap_up") != null) || (findPattern(attrs,"swallow_up") != null) || (findPattern(attrs,"gum_up") != null) || (findPattern(attrs,"lead_up") != null) || (findPattern(attrs,"border_on") != null) || (findPattern(attrs,"fall_short_of") != null) || (findPattern(attrs,"add_to") != null) || (findPattern(attrs,"hinge_on") != null) || (findPattern(attrs,"hinge_upon")) != null || (findPattern(attrs,"usher_in") != null)) addLink(code,"<NSTGO>");
					if (findPattern(attrs,"rub_off") != null || findPattern(attrs,"build_up") != null) addLink(code,"<PN>");
				}
			}
			else if (code.equals("13"))
			{
				// Code 13 adds links only for insist, three of them.
				if ((findPattern(attrs,"insist") != null))
				{
					addLink(code,"<ASSERTION>");
					addLink(code,"<NTOVO>");
					addLink(code,"<SVO>");
				}
			}
			else if (code.equals("14"))
			{
				// Code 14: gift or charge add <NN>, create adds <NA>, and assign adds <NSTGO>.
				if ((findPattern(attrs,"gift") != null) || (findPattern(attrs,"charge") != null)) addLink(code,"<NN>");
				if ((findPattern(attrs,"create") != null)) addLink(code,"<NA>");
				if ((findPattern(attrs,"assign") != null)) addLink(code,"<NSTGO>");
			}
			else if (code.equals("15"))
			{
				if ((findPattern(attrs,"ascribe") != null)) addLink(code,"<NSTGO>");
				if ((findPattern(attrs,"allocate") != null)) addLink(code,"<NN>");
				if ((findPattern(attrs,"route") != null)) addLink(code,"<NPN>");
			}
			else if (code.equals("17"))
			{
				if ((findPattern(attrs,"crack") != null)) addLink(code,"<ASTG>");
			}
			else if (code.equals("18"))
			{
			}
			else if (code.equals("19"))
			{
				if ((findPattern(attrs,"lavish") != null)) addLink(code,"<NSTGO>");
				if ((findPattern(attrs,"confer") != null)) {addLink(code,"<NSTGO>"); addLink(code,"<NN>");}
			}
			else if (code.equals("20"))
			{
				if ((findPattern(attrs,"pride") != null)) addLink(code,"<NPVINGSTG>");
				if ((findPattern(attrs,"send") != null)) addLink(code,"<ND>");
				if ((findPattern(attrs,"pick") != null)) addLink(code,"<NA>");
			}
			else if (code.equals("21"))
			{
				if ((findPattern(attrs,"detail") != null)) addLink(code,"<SNWH>");
				if ((findPattern(attrs,"lump") != null)) addLink(code,"<ND>");
				// turn_out alone adds four links under code 21.
				if ((findPattern(attrs,"turn_out") != null))
				{
					addLink(code,"<ASSERTION>");
					addLink(code,"<THATS>");
					addLink(code,"<TOVO>");
					addLink(code,"<PN>");
				}
				if ((findPattern(attrs,"express") != null)) addLink(code,"<THATS>");
				if ((findPattern(attrs,"feed") != null) || (findPattern(attrs,"provide") != null)) addLink(code,"<NN>");
				if ((findPattern(attrs,"back") != null)) addLink(code,"<VINGO>");
				if ((findPattern(attrs,"truck") != null)) {addLink(code,"<NSTGO>"); addLink(code,"<NPN>"); addLink(code,"<DP3PN>");}
				if ((findPattern(attrs,"steer") != null)) addLink(code,"<DP3PN>");
				if ((findPattern(attrs,"compile") != null)) addLink(code,"<NPN>");
				// Code 21 also gets the debug link, like unhandled codes
				if (sysCtrl.settings.debug) addLink(code,"");
			}
			else if (code.equals("22"))
			{
				// Code 22: the independent tests run first. Then gate-crash, migrate or crawl get
				// <NSTGO> and skip the else block; for every other word that block's tests,
				// including the isOrdinal ones, run.
				if (findPattern(attrs,"peek") != null) {addLink(code,"<PN>"); addLink(code,"<DP1>"); addLink(code,"<DP1PN>");}
				if (findPattern(attrs,"peer") != null) addLink(code,"<DP1PN>");
				if (findPattern(attrs,"wrestle") != null || findPattern(attrs,"assimilate") != null) addLink(code,"<NPN>");
				if (findPattern(attrs,"conflate") != null) {addLink(code,"<NSTGO>"); addLink(code,"<NPN>");}
				if (findPattern(attrs,"pose") != null || findPattern(attrs,"edge") != null) addLink(code,"<ASTG>");
				if (findPattern(attrs,"wrangle") != null) addLink(code, "<ND>");
				if (findPattern(attrs,"dress") != null || findPattern(attrs,"quit") != null || findPattern(attrs,"masquerade") != null) addLink(code,"<ASOBJBE>");
				if (findPattern(attrs,"serve") != null) addLink(code,"<NN>");
				if (findPattern(attrs,"come_across") != null) addLink(code,"<ASOBJBE>");
				if ((findPattern(attrs,"overpay") != null) || (findPattern(attrs,"overreact") != null) || (findPattern(attrs,"gossip") != null) || (findPattern(attrs,"kowtow") != null) || (findPattern(attrs,"perform") != null) || (findPattern(attrs,"rally") != null) || (findPattern(attrs,"crowd") != null) || (findPattern(attrs,"parade") != null) || (findPattern(attrs,"nestle") != null) || (findPattern(attrs,"stroll") != null) || (findPattern(attrs,"rage") != null) || (findPattern(attrs,"scamper") != null) || (findPattern(attrs,"separate") != null) || (findPattern(attrs,"pedal") != null) || (findPattern(attrs,"romp") != null) || (findPattern(attrs,"hike") != null) || (findPattern(attrs,"prowl") != null) || (findPattern(attrs,"chide") != null)) addLink(code,"<PN>");
				if ((findPattern(attrs,"acclimatise") != null) || (findPattern(attrs,"snicker") != null) || (findPattern(attrs,"overeat") != null)) addLink(code,"<*NULLOBJ>");
				if ((findPattern(attrs,"gate-crash") != null) || (findPattern(attrs,"migrate") != null) || (findPattern(attrs,"crawl") != null)) addLink(code,"<NSTGO>");
				else
				{
					if ((findPattern(attrs,"agonise") != null)) {addLink(code,"<PN>"); addLink(code,"<PSNWH>");}
					if (entry.surface.equalsIgnoreCase("casting_around")) addLink(code,"<PN>");
					if (findPattern(attrs,"scroll") != null) {addLink(code,"<PN>"); addLink(code,"<DSTG>");}

					if (entry.isOrdinal)
					{
						if ((findPattern(attrs,"curl_up") != null)) addLink(code,"<*NULLOBJ>");
						if ((findPattern(attrs,"make_sure") != null)) {addLink(code,"<THATS>"); addLink(code,"<TOVO>");}
						if ((findPattern(attrs,"poke_fun") != null) || (findPattern(attrs,"lash_out") != null) || (findPattern(attrs,"pour_out") != null) || (findPattern(attrs,"look_out") != null) || (findPattern(attrs,"check_out") != null) || (findPattern(attrs,"fall_out") != null) || (findPattern(attrs,"go_off") != null) || (findPattern(attrs,"put_one_over")) != null) addLink(code,"<PN>");
						if ((findPattern(attrs,"take_care")) != null) addLink(code,"<PN>");
						if ((findPattern(attrs,"home_in")) != null) addLink(code,"<PN>");
						if ((findPattern(attrs,"spill_over") != null) || (findPattern(attrs,"spill_out")) != null || (findPattern(attrs,"get_off")) != null) addLink(code,"<PN>");
						if ((findPattern(attrs,"catch_up") != null)) addLink(code,"<PN>");
						if ((findPattern(attrs,"look_forward") != null)) {addLink(code,"<TOVO>"); addLink(code,"<PVINGO>");}
						if ((findPattern(attrs,"run_out") != null) || (findPattern(attrs,"reach_out")) != null) addLink(code,"<TOVO>");
						if ((findPattern(attrs,"team_up") != null)) {addLink(code,"<TOVO>"); addLink(code,"<*NULLOBJ>");}
						if ((findPattern(attrs,"set_out") != null)) {addLink(code,"<PN>"); addLink(code,"<TOVO>"); addLink(code,"<SNWH>");}
						if ((findPattern(attrs,"take_notice") != null)) {addLink(code,"<PN>"); addLink(code,"<NSTGO>"); addLink(code,"<*NULLOBJ>");}
						if ((findPattern(attrs,"laugh_at") != null)) addLink(code,"<VINGSTG>");
						if ((findPattern(attrs,"default_on") != null) || (findPattern(attrs,"walk_out") != null) || (findPattern(attrs,"suck_up") != null) || (findPattern(attrs,"drive_up") != null) || (findPattern(attrs,"show_up") != null)) addLink(code,"<NSTGO>");

						if (findPattern(attrs,"dress_up") != null) addLink(code,"<ASOBJBE>");
					}
				}
			}
			else if (code.equals("23"))
			{
				if (findPattern(attrs,"freeze") != null) addLink(code,"<ASTG>");
			}
			else if (code.equals("24"))
			{
				// Code 24: <NTOVO> is added unless fall is present, so rows with no attribute list
				// always get it.
				if (findPattern(attrs,"fall") == null) addLink(code,"<NTOVO>");
				if (findPattern(attrs,"sack") != null) addLink(code,"<NASOBJBE>");
				if (findPattern(attrs,"devote") != null) addLink(code,"<NPVINGO>");
				if (findPattern(attrs,"dismiss") != null) addLink(code,"<NTHATS>");
				if (findPattern(attrs,"demand") != null) addLink(code,"<SVO>");
				if (findPattern(attrs,"order") != null) addLink(code,"<SVO>");
				if (findPattern(attrs,"permit") != null) addLink(code,"<NN>");
			}
			else if (code.equals("26"))
			{
				// Code 26 always adds <THATS> first and <SNWH> later, with <ASSERTION>, <NSTGO> or
				// <NTOVO> in between for listed attributes. Because addLink prepends, <SNWH> ends
				// nearer the head than <THATS>.
				addLink(code,"<THATS>");
				if (entry.surface.equalsIgnoreCase("stressed") || (findPattern(attrs,"worry") != null) || (findPattern(attrs,"project") != null) || (findPattern(attrs,"forecast") != null) || (findPattern(attrs,"agree") != null) || (findPattern(attrs,"disclose") != null) || (findPattern(attrs,"complain") != null)) addLink(code,"<ASSERTION>");
				if (findPattern(attrs,"emphasise") != null || findPattern(attrs,"check") != null || findPattern(attrs,"speculate") != null || findPattern(attrs,"witness") != null || findPattern(attrs,"grumble") != null || findPattern(attrs,"say") != null) addLink(code,"<ASSERTION>");
				if (entry.isOrdinal) {if (findPattern(attrs,"find_out") != null || findPattern(attrs,"point_out") != null) addLink(code,"<ASSERTION>");}
				if ((findPattern(attrs,"hypothesise") != null) || (findPattern(attrs,"hypothesize") != null)) addLink(code,"<NSTGO>");
				if ((findPattern(attrs,"rumor") != null) || (findPattern(attrs,"rumour") != null)) {addLink(code,"<NTOVO>"); addLink(code,"<NTOBE>");}
				if ((findPattern(attrs,"claim") != null)) addLink(code,"<NTOVO>");

				addLink(code,"<SNWH>");

				if (entry.isOrdinal) {if (findPattern(attrs,"cry_out") != null || findPattern(attrs,"call_out") != null) addLink(code,"<*NULLOBJ>");}
			}
			else if (code.equals("27"))
			{
				if (findPattern(attrs,"tout") != null) {addLink(code,"<NSTGO>"); addLink(code,"<NASOBJBE>");}
				if (findPattern(attrs,"gesture") != null) addLink(code,"<PN>");
			}
			else if (code.equals("28"))
			{
				if ((findPattern(attrs,"design") != null)) addLink(code,"<TOVO>");
				if ((findPattern(attrs,"contract") != null)) addLink(code,"<PN>");
				if (entry.isOrdinal)
				{
					if ((findPattern(attrs,"have_got") != null)) addLink(code,"<TOVO>");
					if ((findPattern(attrs,"go_on") != null)) {addLink(code,"<TOVO>"); addLink(code,"<VINGO>");}
				}
			}
			else if (code.equals("29"))
			{
				// Code 29 always adds <SNWH> last, after <NSTGO>, <PN> or <SVEN> for pause, query
				// or find.
				if ((findPattern(attrs,"pause") != null)) addLink(code,"<NSTGO>");
				if ((findPattern(attrs,"query") != null)) addLink(code,"<PN>");
				if ((findPattern(attrs,"find") != null)) addLink(code,"<SVEN>");
				addLink(code,"<SNWH>");
			}
			else if (code.equals("33"))
			{
				if ((findPattern(attrs,"finish") != null)) addLink(code,"<ASTG>");
			}
			else if (code.equals("34"))
			{
				// Code 34: transpire adds <THATS>, and an isOrdinal pass_off adds <NASOBJBE>.
				if ((findPattern(attrs,"transpire") != null)) addLink(code,"<THATS>");
				if (entry.isOrdinal)
				{
					if ((findPattern(attrs,"pass_off") != null)) addLink(code,"<NASOBJBE>");
				}
			}
			else
			{
				// Debug mode: record unhandled codes with an empty link
				if (sysCtrl.settings.debug) addLink(code,"");
			}
	}

	/**
	 * Pushes a new Link onto the front of syntaxChain. It carries the <OBJECT> syntax, the
	 * previous chain as its next, the link label, and the frame code passed in through the
	 * parameter named syntax (0 for sentence frames). The <OBJECT> search runs on the first call,
	 * and again only while it keeps returning null.
	 */
	private void addLink(String syntax,String link)
	{
		if (objectSyntax == null) objectSyntax = Syntax.findSyntax(syntaxes,"<OBJECT>");
		syntaxChain = new Link(objectSyntax,syntaxChain,link,syntax);
	}

}
