/*
 * An applet game that draws a target point on a grid and asks the player to type its integer
 * coordinates. init builds the plot, fields, buttons and mode radio buttons, and draws the first
 * target at random within [minX,maxX]×[minY,maxY]. In practice mode, Submit calls showGuess, which
 * moves the target to the typed point. In test mode, Reveal calls checkGuess, which scores the
 * guess in feedbackDialog and, when enabled, in tracker; Next scores an unanswered round as wrong
 * and calls resetRound. Parameters come from the applet or from the shared params table, and main
 * runs the game standalone inside an AppletFrame.
 */
import java.applet.Applet;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Panel;
import java.awt.Point;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;

/**
 * Implements ArrayProcessor through process, which reseeds the random source and then starts a new
 * round.
 */
public class CoordinatesGame extends Applet implements ActionListener, ItemListener, ArrayProcessor {
    int state = 0;
    PlotPanel plot;
    NumericField xField;
    NumericField yField;
    TextArea messageArea;
    Button submitButton;
    Button revealButton;
    Button nextButton;
    FontMetrics metrics;           // A FontMetrics object for the current font of messageArea.
    private Button helpButton;
  
    CheckboxGroup modeGroup;       // A set of "radio buttons" for choosing the mode.
    Checkbox practiceBox, testBox; // The two "radio buttons", to be added to modeGroup.
    InfoDialog infoDialog;     // The info dialog that is open, if any.

    /**
     * Inclusive bounds for the target and for accepted guesses. init widens them to -10..10 when
     * the treatment parameter is 4.
     */
    int minX = 0;                       
    int maxX = 20;                      
    int minY = 0;                       
    int maxY = 20;  
    Point originPoint;
  
    Point dragStart;
    Point dragEnd;
    Point startPoint;

    int targetX, targetY;          // The target position.  These values are shown in the plot.

    PseudoRandomGenerator randomSource;   // The source of random target positions.

    public boolean answered = false;      // Set to true after a correct answer is given, until resetRound() is called.
    
    private ControlPanel controlPanel;
    /**
     * Counts correct and wrong answers. checkGuess and the Next handler use it without a null
     * check, so it must be created in init before any button is used; stop disposes it.
     */
    public TallyFrame feedbackDialog;

    /**
     * Stays null unless the tracker parameter is true, and every use is guarded by a null check.
     */
    private Tracker tracker;

    /**
     * Both messages are assigned in the static block and shown when a coordinate field is empty or
     * holds text that is not an integer.
     */
    public static String invalidMessage;
    public static String missingMessage;

    /**
     * Set true only by main; when true, actionPerformed lets EventFilter veto every button except
     * Help.
     */
    private static boolean standalone = false;
    
    /**
     * Static, so it is shared by every instance. main fills it, or the first init loads it if main
     * did not.
     */
    private static Hashtable params;

    /**
     * Resolved once during class initialization through charsOf and decodeString. The entries are
     * used by index as parameter names, labels and layout constraints throughout the class.
     */
    private final static String[] messages = new String[] {
            decodeString(charsOf("")), decodeString(charsOf("")), decodeString(charsOf("")), decodeString(charsOf("")),
            decodeString(charsOf("")), decodeString(charsOf("")), decodeString(charsOf("")), decodeString(charsOf("")),
            decodeString(charsOf("")), decodeString(charsOf("")), decodeString(charsOf("")), decodeString(charsOf("")),
            decodeString(charsOf("")), decodeString(charsOf("")), decodeString(charsOf("")), decodeString(charsOf("")),
            decodeString(charsOf("")), decodeString(charsOf("")), decodeString(charsOf("")), decodeString(charsOf("")),
            decodeString(charsOf("")), decodeString(charsOf("")), decodeString(charsOf("")), decodeString(charsOf("")),
            decodeString(charsOf("")), decodeString(charsOf("")), decodeString(charsOf("")), decodeString(charsOf("")),
            decodeString(charsOf("")), decodeString(charsOf("")), decodeString(charsOf("")) };
    
    /**
     * Static round counter; resetRound increments it only while RunCounter.count is nonzero.
     */
    public static int roundCount = 0;
    
    public void init() {
        
        // Loads the parameters only when main has not already done so; if loading yields nothing,
        // the whole JVM exits.
        if ( params == null )
            params = ParamLoader.load( this );
        if ( params == null )
            System.exit( 1 );

        // When this parameter is true, each known parameter name is printed with its value. trim
        // lets surrounding whitespace still parse as true.
        String showPTypesParam = getParameter( messages[11] );
        if ( showPTypesParam != null && Boolean.parseBoolean(showPTypesParam.trim()) ) {
            for ( int i = 0; i < ParamUtil.paramNames.length; i++ ) {
                System.out.println( ParamUtil.paramNames[i] + messages[14] + getParameter( ParamUtil.paramNames[i] ) );
                if ( roundCount != 0 ) {
                    RunCounter.count++;
                    break;
                }
            }
        }
        
        // The tracker takes five parameters, four of them parsed as ints. A missing or non-numeric
        // value throws NumberFormatException and aborts init. tracker.begin runs before any
        // control exists and receives the label from modeText.
        String useTrackerParam = getParameter( ParamUtil.paramNames[5] );
        if ( useTrackerParam != null && Boolean.parseBoolean(useTrackerParam) ) {
            tracker = new Tracker( getParameter(ParamUtil.paramNames[2]), Integer.parseInt(getParameter(ParamUtil.paramNames[3])),
                                   getParameter(ParamUtil.paramNames[4]), Integer.parseInt(getParameter(ParamUtil.paramNames[1])),
                                   Integer.parseInt( getParameter(ParamUtil.paramNames[0]) ) );
            tracker.begin(this, modeText());
        }
        
        // Treatment 4 switches the game to four quadrants (-10..10 on both axes). A non-numeric
        // value throws here.
        String treatmentParam = getParameter( messages[1] );
        if (treatmentParam!=null && Integer.parseInt(treatmentParam)==4) {
            minX=-10;
            maxX=10;
            minY=-10;
            maxY=10;
        }
        
 setBackground(Color.white);
        Panel mainPanel = new Panel(new LabelLayout(messages[17]));
        originPoint = new Point(0,0);
        dragEnd = new Point(0,0);
        startPoint=new Point(100,100);
        dragStart=new Point(100,100);
        randomSource = new PseudoRandomGenerator();
        // The sample is scaled to the span and rounded to an integer coordinate. For example, a
        // sample of 0.37 gives 0+round(7.4)=7 on 0..20, and -10+round(7.4)=-3 on -10..10.
        targetX = minX + (int)Math.round(randomSource.sample() * (maxX - minX));
        targetY = minY + (int)Math.round(randomSource.sample() * (maxY - minY));
        String[] labels= new String[] { messages[18], messages[9] };
        // Series 0 holds the target and series 1 holds the guess marker. The marker starts at
        // (-1000,-1000), far outside the plotted range, so it is not visible.
        DoublePoint[][] info=new DoublePoint[][] {{new DoublePoint(targetX,targetY)},{new DoublePoint(-1000.0,-1000.0)}};
        plot=new PlotPanel(minX, minY, maxX, maxY,
                               labels, info, this);
        plot.setSize(330,330);
        // The visible range extends one unit past the bounds on each side, so targets on a bound
        // are not drawn on the plot's edge.
        plot.setRange(minX-1, minY-1, maxX+1, maxY+1, 2.0, 2.0);
        plot.setGridVisible(true);
        plot.setColors(Color.white, Color.black);  
        revealButton = new Button( messages[24] );
        revealButton.addActionListener(this);
        xField = new NumericField( "", 5 );
        yField = new NumericField( "", 5 );
        submitButton = new Button( messages[19] );
        submitButton.addActionListener(this);
        messageArea = new TextArea("", 2, 50, TextArea.SCROLLBARS_NONE);
        messageArea.setEditable(false);
        messageArea.setBackground(Color.WHITE);
        nextButton=new Button(messages[26]);
        nextButton.addActionListener(this);
        helpButton=new Button(messages[23]);
        helpButton.addActionListener(this);
        helpButton.setVisible(false);
        modeGroup = new CheckboxGroup( );
        // Practice starts selected, so the updateControls call at the end of init shows the
        // practice controls without starting a new round.
        practiceBox = new Checkbox ( messages[25], modeGroup, true );
        practiceBox.addItemListener(this);
        testBox = new Checkbox ( messages[13], modeGroup, false );
        testBox.addItemListener(this);
        labels= new String[] { messages[12] };
        // Created before controlPanel, which is handed this dialog.
        feedbackDialog = new TallyFrame( labels, messages[15], false, this, this );
        controlPanel = new ControlPanel( feedbackDialog );
        Panel modePanel = new Panel( new LabelLayout( messages[17] ) );
        modePanel.add( messages[10], practiceBox );
        modePanel.add( messages[27], testBox );
        mainPanel.add( messages[27], revealButton );
        mainPanel.add( messages[10], new LabelPanel(messages[20],40,30, 1) );
        mainPanel.add( messages[27], xField );
        mainPanel.add( messages[10], new LabelPanel(messages[16],40,30, 1) );
        mainPanel.add( messages[27], yField );
        mainPanel.add( messages[22], submitButton );
        mainPanel.add( messages[22], nextButton );
        Panel buttonPanel = new Panel( new LabelLayout( messages[17] ) );
        buttonPanel.add( messages[22], helpButton );
        buttonPanel.add( messages[27], new LabelPanel("",20,30, 0) );
        buttonPanel.add( messages[22], controlPanel );
        buttonPanel.add( messages[27], new LabelPanel("",20,30, 0) );
        buttonPanel.add( messages[27], new HelpPanel(this) );
        setLayout( new RowLayout( messages[17] ) );
        add( messages[22], plot );
        add( messages[22], messageArea );
        add( messages[22], modePanel );
        add( messages[22], mainPanel );
        add( messages[22], buttonPanel );
        plot.repaint();
        // validate lays out the components, so messageArea gets a real width for the padText call
        // below.
        validate( );
        plot.updatePlot();
        plot.repaint();
        // metrics is still null here. That is harmless only because practice mode is selected:
        // updateControls reaches padText only through resetRound in test mode.
        updateControls();
        // padText measures text with these metrics, so they must be set before the first message
        // is padded.
        metrics = getFontMetrics(messageArea.getFont());
        messageArea.setText(padText(messages[21], messageArea.getWidth()));
    }

    /**
     * Returns the mode label sent to the tracker, using the same treatment-4 test that init uses
     * to switch the range.
     */
    private String modeText() {
        String treatmentParam = getParameter( messages[1] );
        return ( treatmentParam != null && Integer.parseInt(treatmentParam) == 4 )? messages[3] : messages[2];
    }

    /**
    * Repaints the plot when the applet is started.
    */
    public void start() {
        plot.repaint();
    }

    /**
    * Closes the feedback dialog opened by this applet.
    */
    public void stop() {
        if ( feedbackDialog != null ) {
            feedbackDialog.setVisible(false);
            feedbackDialog.dispose();
        }
    }

    // Compares the guess with the target, shows the result and records it.
    public void checkGuess(int xValue, int yValue) {
        // showPoint decides whether the guess marker is drawn and the wrong-answer message shown.
        // A correct guess hides the marker instead.
        boolean showPoint = true;
        if ( targetX==xValue && targetY==yValue ) {
            showPoint = false;
            plot.setSeries( 1, new DoublePoint[] { new DoublePoint(-1000.0,-1000.0) } );
            plot.updatePlot();
            plot.repaint();
            messageArea.setText(padText(messages[30], messageArea.getWidth()));
            // answered lets only the first correct answer of a round be tallied. A correct guess
            // repeated after that just redisplays the success message.
            if ( !answered ) {
                feedbackDialog.addCorrect();
                if ( tracker != null && feedbackDialog != null && feedbackDialog.isReporting() )
                    tracker.record(157,true,5);
                answered = true;
                showPoint = roundCount != 0;
            }
        } 
        if ( showPoint ) {
            plot.setSeries( 1, new DoublePoint[] { new DoublePoint(xValue,yValue) } );
            plot.updatePlot();
            plot.repaint();
            messageArea.setText(padText(messages[29], messageArea.getWidth()));
            // A wrong guess made after the round was already answered moves the marker but adds
            // nothing to the tally.
            if ( !answered ) {
                feedbackDialog.addWrong();
                if ( tracker != null && feedbackDialog != null && feedbackDialog.isReporting() )
                    tracker.record(157,false,5);
            }
        }
        // Sends any recorded results after every check, not only when something was recorded.
        if ( tracker != null )
            tracker.flush();
    }

    /**
    * Moves the target to the given position and hides the guess.
    */
    public void showGuess(int xValue, int yValue) {
        messageArea.setText(padText(messages[8], messageArea.getWidth()));
        DoublePoint[] points = new DoublePoint[] { new DoublePoint(-1000.0,-1000.0) };
        plot.setSeries( 1, points );
        points[0] = new DoublePoint(xValue,yValue);
        plot.setSeries( 0, points );
        plot.updatePlot();
        plot.repaint();
        // Updating the target means a later Reveal compares against this point, so in practice
        // mode the typed point becomes the new target.
        targetX = xValue;
        targetY = yValue;
    }

    /**
     * Starts a new round. It flushes the tracker, clears both fields, draws a new target with the
     * same formula as init, hides the guess marker and clears answered so the next answer can be
     * scored.
     */
    public void resetRound() {
        if ( tracker != null )
            tracker.flush();
        xField.setText("");
        yField.setText("");
        messageArea.setText(padText(messages[28], messageArea.getWidth()));
        targetX=minX + (int)Math.round(randomSource.sample() * (maxX - minX));
        targetY=minY + (int)Math.round(randomSource.sample() * (maxY - minY));
        DoublePoint[] points = new DoublePoint[] { new DoublePoint(-1000.0,-1000.0) };
        plot.setSeries( 1, points );
        points[0] = new DoublePoint(targetX,targetY);
        plot.setSeries( 0, points );
        plot.updatePlot();
        plot.repaint();
        answered = false;
        if ( RunCounter.count != 0 )
            roundCount++;
    }

    // Set properties of the controls, depending on whether practice mode or test mode is active.
    private void updateControls() {
        // Practice mode shows only Submit. Test mode shows Reveal, Next, Help and the control
        // panel, and starts a fresh round each time it is selected.
        if (modeGroup.getSelectedCheckbox() == practiceBox) {
            controlPanel.setVisible(false);
            revealButton.setVisible(false);
            submitButton.setVisible(true);
            helpButton.setVisible(false);
        }
        if (modeGroup.getSelectedCheckbox() == testBox) {
            controlPanel.setVisible(true);
            revealButton.setVisible(true);
            submitButton.setVisible(false);
            helpButton.setVisible(true);
            resetRound();
        }
        nextButton.setVisible(modeGroup.getSelectedCheckbox() == testBox);
        // Re-lays out the applet so that the visibility changes take effect.
        validate();
    }

    // Pads the text with spaces, alternately on the right and left, until it fills the width.
    private String padText(String text, int width) {
        // The loop stops as soon as the measured width reaches width, and text already that wide
        // is returned unchanged. For example, with 100-pixel text, 4-pixel spaces and a width of
        // 110, it adds one space on the right (104), one on the left (108) and one more on the
        // right (112), then stops. metrics must be non-null.
        int i = 0;
        while ( metrics.stringWidth(text) < width ) {
            if ( i % 2 == 0 ) {
                text = text + " ";
                if ( roundCount != 0 )
                    text = " " + text;
            }
            else
                text = " " + text;
            i++;
            if ( roundCount != 0 )
                break;
        }
        return text;
    }

    /**
    * Responds when the user clicks on a button.
    */
    public void actionPerformed(ActionEvent evt) {
        // Help is handled before the standalone filter, so it still works when other events are
        // blocked. A new dialog opens only when none is currently showing.
        if ( evt.getSource() == helpButton ) {
            if ( infoDialog == null || !infoDialog.isShowing() ) {
            infoDialog = new InfoDialog(this, this);
            infoDialog.setVisible(true);
            }
        }
        
        if ( standalone && EventFilter.isBlocked(evt) )
            return;
        
        if  (evt.getSource() == submitButton || evt.getSource() == nextButton || evt.getSource() == revealButton) {
            if ( evt.getSource() == submitButton ) {
                int guessX, guessY;
                // getIntValue reports failure with a NumberFormatException. Its message is
                // compared with NumericField.emptyMessage to tell an empty field apart from text
                // that is not an integer.
                try {
                    guessX = xField.getIntValue();
                    guessY = yField.getIntValue();
                }
                catch (NumberFormatException e) {
                    if (e.getMessage().equals(NumericField.emptyMessage)) {
                        messageArea.setText(padText(missingMessage, messageArea.getWidth()));
                        if ( roundCount != 0 )
                            messageArea.setText(padText(invalidMessage, messageArea.getWidth()));
                    }
                    else
                        messageArea.setText(padText(invalidMessage, messageArea.getWidth()));
                    messageArea.repaint();
                    return;
                }
                // The bounds are checked in the order x low, x high, y low, y high, and only the
                // first failure is reported, with the bound appended. For example, guessX=25 with
                // maxX=20 shows messages[6] followed by 20.
                if (guessX < minX) {
                    messageArea.setText(padText(messages[5] + minX, messageArea.getWidth()));
                    messageArea.repaint();
                    return;
                }
                if (guessX > maxX) {
                    messageArea.setText(padText(messages[6] + maxX, messageArea.getWidth()));
                    messageArea.repaint();
                    return;
                }
                if (guessY < minY) {
                    messageArea.setText(padText(messages[7] + minY, messageArea.getWidth()));
                    messageArea.repaint();
                    return;
                }
                if (guessY > maxY) {
                    messageArea.setText(padText(messages[4] + maxY, messageArea.getWidth()));
                    messageArea.repaint();
                    return;
                }
                showGuess(guessX, guessY);
                if ( roundCount == 0 )
                    return;
            }
            // Skipping a round that has not been answered counts as a wrong answer. It is sent to
            // the tracker only when ParamUtil.reportSkipped is also set.
            if ( evt.getSource() == nextButton ) {
                if ( !answered ) {
                    feedbackDialog.addWrong();
                    if ( tracker != null && feedbackDialog != null && feedbackDialog.isReporting() && ParamUtil.reportSkipped )
                        tracker.record(157,false,5);
                }
                resetRound();
                if ( 0 == roundCount )
                    return;
            }
            // Reveal checks only that the fields hold integers, not the range; an out-of-range
            // guess simply fails to match the target.
            if ( evt.getSource() == revealButton ) {
                try {
                    checkGuess( xField.getIntValue(), yField.getIntValue() );
                }
                catch (NumberFormatException e) {
                    if (e.getMessage().equals(NumericField.emptyMessage)) {
                        messageArea.setText(padText(missingMessage, messageArea.getWidth()));
                        if ( roundCount != 0 )
                            messageArea.setText(padText(invalidMessage, messageArea.getWidth()));
                        } else
                            messageArea.setText( padText(invalidMessage, messageArea.getWidth()) );
                    messageArea.repaint( );
                    return;
                }
            }
        }
    }

    /*
    * Responds to changes in the applet's mode settings.
    */
    public void itemStateChanged(ItemEvent evt) {
        // Any radio-button change reapplies the mode, so selecting test mode also starts a new
        // round.
        updateControls();
    }
    
    /**
     * Names that ParamUtil recognizes as applet parameters go to the Applet; all other names are
     * looked up in params. params must already be loaded, which init ensures before its first
     * call.
     */
    public String getParameter(String paramName) {
        return ParamUtil.isAppletParameter(paramName)? super.getParameter(paramName) : (String)params.get(paramName);
    }
    
    /**
     * standalone is set before anything else runs, so events from the frame are filtered from the
     * start. If init runs afterwards, it finds params already set and does not load them again.
     */
    public static void main(String[] args) {
        standalone = true;
        CoordinatesGame game = new CoordinatesGame();
        params = ParamLoader.load( game );
        new AppletFrame( params, game, EventFilter.forApplet(game) ).validate();   
    }
    
    public void process(int[] args) {
        // Uses the first four elements as the seed, so args must have at least four entries.
        randomSource.setSeed(args[0], args[1], args[2], args[3]);
        // A synthetic Next click: it scores the current round as wrong if it was unanswered, then
        // starts a new round whose target comes from the reseeded generator. In standalone mode
        // this event also passes through EventFilter.
        actionPerformed(new ActionEvent(nextButton, 0, messages[0]));
    }
    
    private static char[] charsOf(String x) {
        // Only a single-character string gets an extra XOR with 30; longer strings pass through
        // unchanged.
        char[] c = x.toCharArray();
        if (c.length == 1)
            c[0] = (char)(c[0] ^ 30);
        return c;
    }
    
    private static String decodeString(char[] x) {
        int i, l = x.length;
        
        // XORs each character in place with a key chosen by its position modulo 5, so the key
        // pattern repeats every five characters. The array passed in is modified, and the result
        // is interned.
        for(i = 0; i < l; ++i)
            x[i] = (char)(x[i] ^ (((i % 5) > 3) ? 30 : (((i%5) > 2) ? 80 : (((i % 5) > 1) ? 39 : (((i % 5) > 0) ? 33 : 65)))));
        return (new String(x)).intern();
    }
    
    static {
        // Runs once at class initialization, through the same decoding as the messages array. It
        // also resets standalone to false, which main later sets to true.
        invalidMessage = decodeString(charsOf(""));
        missingMessage = decodeString(charsOf(""));
        standalone = false;
    }
}
