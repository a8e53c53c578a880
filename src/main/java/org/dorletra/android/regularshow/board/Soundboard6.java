/*
 * Defines the sixth board. The constructor passes the activity and "board6" to Soundboard, and
 * initialize then adds only plain labels paired with R.raw ids, with no '#' prefixes. A download
 * entry and four blank entries follow.
 */
package org.dorletra.android.regularshow.board;

import org.dorletra.android.regularshow.MainSoundboard;
import org.dorletra.android.regularshow.R;
import org.dorletra.android.regularshow.Soundboard;

/**
 * The sixth soundboard
 */
public class Soundboard6 extends Soundboard {


    /**
     * A simplified constructor
     * @param context The main activity
     */
    public Soundboard6(MainSoundboard context) {

        // Each of the seven boards uses its own key; this one is "board6".
        super(context, "board6");

        initialize();
    }

    /**
     * The details of the initialization are split out of the constructor.
     */
    private void initialize() {

        // Every clip on this board is a plain label with a bundled resource.
        addSample("The Skips way",R.raw.skip_skips_way);
        addSample("He strikes without warning",R.raw.skip_he_strikes_without_warning);
        addSample("Muscle man got me hooked",R.raw.skip_muscle_man_got_me_hooked);
        addSample("Oh no",R.raw.skip_oh_no);
        addSample("You coming to get me fired too?",R.raw.skip_you_coming_to_get_me_fired_too);
        addSample("Uhuh",R.raw.skip_uhuh);
        addSample("Sure",R.raw.skip_sure);
        addSample("Fellas, I've been around the block",R.raw.skip_fellas_ive_been_around_the_block);
        addSample("I can fix anything",R.raw.skip_i_can_fix_anything);
        addSample("I don't know how to use the",R.raw.skip_i_dont_know_how_to_use_the_internet);
        addSample("Thanks skips",R.raw.skip_thanks_skips);
        addSample("You shouldn't abuse the power",R.raw.skip_you_shouldnt_abuse_the_power);
        addSample("This is skips",R.raw.skip_this_is_skips);
        // The download entry uses this board's name and the string "clip", and it comes after the
        // last clip.
        addDLSample(getName(),"clip");

        // Like every board here, the list ends with four entries that have a single-space label
        // and 0.
        addSample(" ",0);
        addSample(" ",0);
        addSample(" ",0);
        addSample(" ",0);
    }
}
