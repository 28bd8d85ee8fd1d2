/*
 * Maps logical-form category labels to integer codes and holds a single label string. codeFor
 * compares its argument, ignoring case, with a fixed set of labels. Every noun code from act to
 * time, and every verb code except 39, can be given either by name or by number: LF.n_food and
 * LF.n_13 both give 13. The public constants repeat the numbers codeFor returns, but codeFor
 * returns literals, so editing a constant does not change what codeFor gives. An LfCode instance
 * only carries the label passed to its constructor.
 */
package zendavia;

public class LfCode {
   /**
    * Returned by codeFor for LF.n_null, kept apart from 0, which codeFor returns for any label it
    * does not know.
    */
   public static final int NONE = -1;
   /**
    * Set only by the one-argument constructor; the no-argument constructor leaves it null.
    */
   public String label;

public static final int CODE_ONE = 1;

/**
 * Noun codes run from 4 to 28 in the same order as the n_ labels checked in codeFor, and the verb
 * codes continue from 29 to 43.
 */
public static final int NOUN_ACT = 4;
public static final int NOUN_ANIMAL = 5;
public static final int NOUN_ARTIFACT = 6;
public static final int NOUN_ATTRIBUTE = 7;
public static final int NOUN_BODY = 8;
public static final int NOUN_COGNITION = 9;
public static final int NOUN_COMMUNICATION = 10;
public static final int NOUN_EVENT = 11;
public static final int NOUN_FEELING = 12;
public static final int NOUN_FOOD = 13;
public static final int NOUN_GROUP = 14;
public static final int NOUN_LOCATION = 15;
public static final int NOUN_MOTIVE = 16;
public static final int NOUN_OBJECT = 17;
public static final int NOUN_PERSON = 18;
public static final int NOUN_PHENOMENON = 19;
public static final int NOUN_PLANT = 20;
public static final int NOUN_POSSESSION = 21;
public static final int NOUN_PROCESS = 22;
public static final int NOUN_QUANTITY = 23;
public static final int NOUN_RELATION = 24;
public static final int NOUN_SHAPE = 25;
public static final int NOUN_STATE = 26;
public static final int NOUN_SUBSTANCE = 27;
public static final int NOUN_TIME = 28;

public static final int VERB_BODY = 29;
public static final int VERB_CHANGE = 30;
public static final int VERB_COGNITION = 31;
public static final int VERB_COMMUNICATION = 32;
public static final int VERB_COMPETITION = 33;
public static final int VERB_CONSUMPTION = 34;
public static final int VERB_CONTACT = 35;
public static final int VERB_CREATION = 36;
public static final int VERB_EMOTION = 37;
public static final int VERB_MOTION = 38;
/**
 * Only the numeric label LF.v_39 yields this value, because codeFor has no named alias for it.
 */
public static final int VERB_CODE_39 = 39;
public static final int VERB_POSSESSION = 40;
public static final int VERB_SOCIAL = 41;
public static final int VERB_STATIVE = 42;
public static final int VERB_WEATHER = 43;

   public LfCode(){}
   public LfCode(String in)
   {
       label = in;

    }
/**
 * Checks s against each label in turn with equalsIgnoreCase, so LF.N_ACT and lf.n_act both give 4.
 * Every test is a whole-string match, so the order of the tests does not affect the result. s must
 * not be null, because the first call on it would throw NullPointerException.
 */
public static int codeFor(String s)
{
     if(s.equalsIgnoreCase("LF.n_null"))
      return NONE;
if(s.equalsIgnoreCase("LF.n_act") || s.equalsIgnoreCase("LF.n_4"))
    return 4;
if(s.equalsIgnoreCase("LF.n_animal") || s.equalsIgnoreCase("LF.n_5"))
    return 5;
if(s.equalsIgnoreCase("LF.n_artifact") || s.equalsIgnoreCase("LF.n_6"))
    return 6;
if(s.equalsIgnoreCase("LF.n_attribute") || s.equalsIgnoreCase("LF.n_7"))
    return 7;
if(s.equalsIgnoreCase("LF.n_body") || s.equalsIgnoreCase("LF.n_8"))
    return 8;
if(s.equalsIgnoreCase("LF.n_cognition") || s.equalsIgnoreCase("LF.n_9"))
    return 9;
if(s.equalsIgnoreCase("LF.n_communication") || s.equalsIgnoreCase("LF.n_10"))
    return 10;
if(s.equalsIgnoreCase("LF.n_event") || s.equalsIgnoreCase("LF.n_11"))
    return 11;
if(s.equalsIgnoreCase("LF.n_feeling") || s.equalsIgnoreCase("LF.n_12"))
    return 12;
if(s.equalsIgnoreCase("LF.n_food") || s.equalsIgnoreCase("LF.n_13"))
    return 13;
if(s.equalsIgnoreCase("LF.n_group") || s.equalsIgnoreCase("LF.n_14"))
    return 14;
if(s.equalsIgnoreCase("LF.n_location") || s.equalsIgnoreCase("LF.n_15"))
    return 15;
// The +U forms are separate labels with codes outside the constant range: LF.n_15+U gives 1500 and
// LF.n_18+U gives 1800, the plain code times 100. Neither can be taken for LF.n_15 or LF.n_18,
// because matching is exact.
if(s.equalsIgnoreCase("LF.n_15+U"))
    return 1500;
if(s.equalsIgnoreCase("LF.n_motive") || s.equalsIgnoreCase("LF.n_16"))
    return 16;
if(s.equalsIgnoreCase("LF.n_object") || s.equalsIgnoreCase("LF.n_17"))
    return 17;
if(s.equalsIgnoreCase("LF.n_person") || s.equalsIgnoreCase("LF.n_18"))
    return 18;
if(s.equalsIgnoreCase("LF.n_18+U"))
    return 1800;
if(s.equalsIgnoreCase("LF.n_phenomenon") || s.equalsIgnoreCase("LF.n_19"))
    return 19;
if(s.equalsIgnoreCase("LF.n_plant") || s.equalsIgnoreCase("LF.n_20"))
    return 20;
if(s.equalsIgnoreCase("LF.n_possession") || s.equalsIgnoreCase("LF.n_21"))
    return 21;
if(s.equalsIgnoreCase("LF.n_process") || s.equalsIgnoreCase("LF.n_22"))
    return 22;
if(s.equalsIgnoreCase("LF.n_quantity") || s.equalsIgnoreCase("LF.n_23"))
    return 23;
if(s.equalsIgnoreCase("LF.n_relation") || s.equalsIgnoreCase("LF.n_24"))
    return 24;
if(s.equalsIgnoreCase("LF.n_shape") || s.equalsIgnoreCase("LF.n_25"))
    return 25;
if(s.equalsIgnoreCase("LF.n_state") || s.equalsIgnoreCase("LF.n_26"))
    return 26;
if(s.equalsIgnoreCase("LF.n_substance") || s.equalsIgnoreCase("LF.n_27"))
    return 27;
if(s.equalsIgnoreCase("LF.n_time") || s.equalsIgnoreCase("LF.n_28"))
    return 28;

if(s.equalsIgnoreCase("LF.v_body") || s.equalsIgnoreCase("LF.v_29"))
    return 29;
if(s.equalsIgnoreCase("LF.v_change") || s.equalsIgnoreCase("LF.v_30"))
    return 30;
if(s.equalsIgnoreCase("LF.v_cognition") || s.equalsIgnoreCase("LF.v_31"))
    return 31;
if(s.equalsIgnoreCase("LF.v_communication") || s.equalsIgnoreCase("LF.v_32"))
    return 32;
if(s.equalsIgnoreCase("LF.v_competition") || s.equalsIgnoreCase("LF.v_33"))
    return 33;
if(s.equalsIgnoreCase("LF.v_consumption") || s.equalsIgnoreCase("LF.v_34"))
    return 34;
if(s.equalsIgnoreCase("LF.v_contact") || s.equalsIgnoreCase("LF.v_35"))
    return 35;
if(s.equalsIgnoreCase("LF.v_creation") || s.equalsIgnoreCase("LF.v_36"))
    return 36;
if(s.equalsIgnoreCase("LF.v_emotion") || s.equalsIgnoreCase("LF.v_37"))
    return 37;
if(s.equalsIgnoreCase("LF.v_motion") || s.equalsIgnoreCase("LF.v_38"))
    return 38;
if(s.equalsIgnoreCase("LF.v_39"))
    return 39;
if(s.equalsIgnoreCase("LF.v_possession") || s.equalsIgnoreCase("LF.v_40"))
    return 40;
if(s.equalsIgnoreCase("LF.v_social") || s.equalsIgnoreCase("LF.v_41"))
    return 41;
if(s.equalsIgnoreCase("LF.v_stative") || s.equalsIgnoreCase("LF.v_42"))
    return 42;
if(s.equalsIgnoreCase("LF.v_weather") || s.equalsIgnoreCase("LF.v_43"))
    return 43;


// Callers can tell an unknown label (0) from LF.n_null (NONE, -1) by this value.
return 0; // unrecognized label
}
}
