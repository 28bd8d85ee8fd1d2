/*
 * Runs a translation through a BackgroundTask and places the result in an output pane. start
 * disables the start button, enables stop and calls runInBackground, whose compute hook builds a
 * DocumentProcessor. That constructor splits the text into blocks, parses each with the SysCtrl
 * and leaves the combined text in resultText. The doWork hook then copies resultText into the pane
 * and re-enables the buttons, and cancel sets a flag that the block loop checks.
 */
package tellalia;

import app.translate.BlockSplitter;
import app.translate.ClauseState;

import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JTextPane;

import zendavia.Config;
import zendavia.SysCtrl;

/**
 * Translates the input text in the background and shows the result.
 */
public class ParseTask
{
    SysCtrl sysCtrl;
    String text;
    /**
     * Shared state: DocumentProcessor fills it and doWork displays it.
     */
    String resultText = "";
    /**
     * Set by cancel and reset at the start of compute, so only a cancel issued after that point
     * counts; it is checked before each block, so a block already being parsed finishes first.
     */
    boolean cancelled = false;
    JTextPane outputPane;
    TELLALIA app;
    JButton firstButton;
    JButton secondButton;
    JButton stopButton;
    JButton startButton;
    /**
     * Remembers the start button's state at start so that doWork restores it rather than enabling
     * it unconditionally.
     */
    private boolean startButtonWasEnabled;

    public ParseTask(SysCtrl systemCtrl, String inputText
            , JTextPane output_panel, TELLALIA frame
            , JButton firstButton, JButton button2) {
        this.sysCtrl = systemCtrl;
        this.text = inputText;
        this.outputPane = output_panel;
        this.app = frame;
        this.firstButton = firstButton;
        this.secondButton = button2;
        this.stopButton = frame.stopButton;
        this.startButton = frame.startButton;
    }
    /**
     * Replaces the text given to the constructor. The start button's state must be captured here
     * before runInBackground, because doWork relies on startButtonWasEnabled.
     */
    void start(String inputText){
        text = inputText;
        startButtonWasEnabled = startButton.isEnabled();
        startButton.setEnabled(false);
        stopButton.setEnabled(true);
        runInBackground();
    }
    public void runInBackground() {
        final BackgroundTask task = new BackgroundTask() {
            @Override
            public Object compute() {
                cancelled = false;
                DocumentProcessor work = new DocumentProcessor();
                return work;
            }

            @Override
            public void doWork() {
                // Moving the caret to 0 makes the pane show the beginning of the result.
                outputPane.setText(resultText);
                outputPane.setCaretPosition(0);
                // Re-enables both buttons passed to the constructor and the app's refresh and zoom
                // buttons, disables stop, and clears the status line that buildText may have been
                // updating.
                firstButton.setEnabled(true);
                secondButton.setEnabled(true);
                stopButton.setEnabled(false);
                app.refreshButton.setEnabled(true);
                app.zoomOutButton.setEnabled(true);
                app.zoomInButton.setEnabled(true);
                if(startButtonWasEnabled)
                    startButton.setEnabled(true);
                app.statusLabel.setText("");
            }
        };
        task.start();
    }
    
    public void cancel(){
        cancelled = true;
    }
    class DocumentProcessor {
        DocumentProcessor(){
            resultText = "";
            Vector<ClauseState> blockList = new Vector<ClauseState>();
            BlockSplitter blockSplitter = new BlockSplitter(blockList);
            // tagsOff follows app.demoLicense; splitParagraphs then fills the splitter's blocks
            // from a buffer holding the input text.
            blockSplitter.tagsOff = app.demoLicense;
            StringBuffer initBuffer = new StringBuffer(text);
            blockSplitter.splitParagraphs(initBuffer);
            // multiple paragraphs in input
            resultText = buildText(blockSplitter);
            
            // Notices are prepended one after another, so when both apply the local-database
            // notice ends up above the trial notice; the trial line includes app.statusText, with
            // wording that depends on app.expired.
            if(app.trialMode){
                String preMessage;
                if(app.expired == false) {
                    preMessage = "**** Koelisenssin käyttöaika umpeutuu " +app.statusText+" ****";
                } else {
                    preMessage = "**** Koelisenssin käyttöaika vanhentunut " +app.statusText+" ****";
                }
                resultText = preMessage+" \n\n"+resultText;
            }
            if(Config.useLocalDb){
                resultText = "Asennuksen \"demo\" -koodi kääntää vain Ohjeissa olevia mallilauseita.\nTestitunnuksen saa yhteystietosivun lomakkeella osoitteesta:\nwww.translator-vendor.example/contact.htm \n-----------------------------------------------"+"\n\n"+resultText;
            }
            // A cancelled run keeps the blocks translated so far and appends a cancel marker.
            if(cancelled){
                resultText = resultText +"\n**** Keskeytetty ***** \n";
            }
            // Blocks are dropped after use so the parsed states can be released.
            blockSplitter.blocks = null;
        }
        /**
         * Targets are joined with a blank line and a newline is always appended, so targets A and
         * B give A, a blank line, B and a final newline, and an input with no blocks gives just a
         * newline; while the result is still empty, the next target is added without a separator.
         */
        private String buildText(BlockSplitter blockSplitter){
            String resultStr = "";
            int sizeOfFile = text.length();

            ClauseState state;
            for (int i = 0; i < (blockSplitter.blocks.size()) && !cancelled; ++i) {
                state = (ClauseState) (blockSplitter.blocks.elementAt(i));
                // Progress appears only for inputs over 3000 characters, as block number i+1 of
                // the total and the block's endIndex+1 of the text length; for example, block 2 of
                // 5 ending at index 1499 in a 4000-character text shows 2 /5 and 1500 /4000.
                if(sizeOfFile > 3000){
                    app.statusLabel.setText("Käännetään tekstiä... [ "+
                        " Kappaleita: "+(i+1)+" /"+blockSplitter.blocks.size() +"] [ "+
                        " " + (state.endIndex+1) + " /"+sizeOfFile +"]");
                }
                blockSplitter.parseBlock(state, sysCtrl);
                if(resultStr.equals("")){
                    resultStr = state.target;
                } else {
                    resultStr += "\n\n"+state.target;
                }
            }
            return resultStr+"\n";
        }
    } // end class DocumentProcessor
} // end class ParseTask
