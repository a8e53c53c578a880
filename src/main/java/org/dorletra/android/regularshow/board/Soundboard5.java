/*
 * Defines the fifth board. The constructor hands the activity and "board5" to Soundboard and then
 * calls initialize, which adds entries in call order. Most entries pair a label with an R.raw id,
 * a few "#Fan" labels carry '~' text, and one "#Int" entry is an exception.
 */
package org.dorletra.android.regularshow.board;

import org.dorletra.android.regularshow.MainSoundboard;
import org.dorletra.android.regularshow.R;
import org.dorletra.android.regularshow.Soundboard;

/**
 * The fifth soundboard
 */
public class Soundboard5 extends Soundboard {


    /**
     * A simplified constructor
     * @param context The main activity
     */
    public Soundboard5(MainSoundboard context) {

        // The key "board5" is distinct from the keys of the other boards.
        super(context, "board5");

        initialize();
    }

    /**
     * The details of the initialization are split out of the constructor.
     */
    private void initialize() {

        addSample("I'm pops",R.raw.pops_im_pops);
        addSample("Laugh",R.raw.pops_laugh);
        addSample("Benson, my good man",R.raw.pops_benson_my_good_man);
        addSample("Butterscotch ripple",R.raw.pops_butterscotch_ripple);
        addSample("I'm a no good turkey",R.raw.pops_im_a_no_good_turkey);
        addSample("Is this one of those new-fangled movie",R.raw.pops_is_this_one_of_those_new_fangled_movie_cameras);
        addSample("It's a TV if you close your eyes",R.raw.pops_its_a_tv_if_you_close_your_eyes);
        addSample("Jolly good show",R.raw.pops_jolly_good_show);
        addSample("Ladies and gentlemen",R.raw.pops_ladies_and_gentlemen);
        addSample("Let the merrymaking commence",R.raw.pops_let_the_merrymaking_commence);
        addSample("No no, get away",R.raw.pops_no_no_get_away);
        addSample("Of course!",R.raw.pops_of_course);
        // These three "#Fan" entries each hold text after '~' and still use a bundled R.raw clip.
        addSample("#FanGrilled meat link~Chris Palmer",R.raw.pops_grilled_meat_link__paul_bardfield);
        addSample("#FanI can taste the Himilayas!~Morgan Hale Jr.",R.raw.pops_i_can_taste_the_himilayas__stanley_broyles_jr);
        addSample("#FanWho unleashed the destroyer of~Drew Mason",R.raw.pops_who_unleashed_destroyer_of_worlds__keanen_archer);
        addSample("#IntFootloose\u00acpops_footloose.ogg",3);
        // Added after the clips, using getName() and "clip".
        addDLSample(getName(),"clip");

        // Four single-space entries with 0 end the board.
        addSample(" ",0);
        addSample(" ",0);
        addSample(" ",0);
        addSample(" ",0);
    }
}
