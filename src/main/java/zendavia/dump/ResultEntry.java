package zendavia.dump;

/**
 * A plain record filled by ParseReporter.addResultEntry. wordText is not set there.
 */
public class ResultEntry {
String resultLabel;
long depth;
int countInScore; 
int parseId;
String wordText;
String parseMarker; // "*MP " prefix
int rank;
long elapsedMs; // parsing time
long stamp; // whole runParser time
int index;
}
