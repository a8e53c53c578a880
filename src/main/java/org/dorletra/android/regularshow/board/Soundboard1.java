/*
 * Builds the first soundboard by passing the main activity and a fixed board key to the Soundboard
 * superclass, then filling it through the inherited addSample and addDLSample calls. Java runs the
 * superclass constructor before initialize, so every entry is added to a Soundboard that is
 * already constructed. Entries are registered in call order, and each one pairs a display label
 * with either an R.raw resource id or a small integer.
 */
package org.dorletra.android.regularshow.board;

import org.dorletra.android.regularshow.MainSoundboard;
import org.dorletra.android.regularshow.R;
import org.dorletra.android.regularshow.Soundboard;

/**
 * The first soundboard
 */
public class Soundboard1 extends Soundboard {


    /**
     * A simplified constructor
     * @param context The main activity
     */
    public Soundboard1(MainSoundboard context) {

        // Each board in this package passes its own key, board1 through board7.
        super(context, "board1");

        initialize();
    }

    /**
     * The details of the initialization are split out of the constructor.
     */
    private void initialize() {

        // These two entries have '#'-prefixed labels and pass the integers 1 and 2 instead of a
        // resource id, so neither one names a bundled R.raw clip.
        addSample("#REGVisit us on Facebook",1);
        addSample("#MorSuggest new clips...",2);
        addSample("Chocolate cake",R.raw.mord_chocolate_cake);
        addSample("Coffee...Sweet!",R.raw.mord_coffee_sweet);
        addSample("Don't mean to brag",R.raw.mord_dont_mean_to_brag);
        addSample("Fistpump!",R.raw.mord_fistpump);
        addSample("Funny internet videos!",R.raw.mord_funny_internet_videos);
        addSample("Got some chips",R.raw.mord_got_some_chips);
        addSample("Humus!",R.raw.mord_humus);
        addSample("Let's quit",R.raw.mord_lets_quit);
        addSample("Mustache cash stash",R.raw.mord_mustache_cash_stash);
        addSample("Pull that greasy pig out",R.raw.mord_pull_that_greasy_pig_out);
        addSample("So cheesy",R.raw.mord_so_cheesy);
        addSample("We're gonna party!",R.raw.mord_were_gonna_party);
        addSample("Whatever, just trying to help",R.raw.mord_whatever_just_trying_to_help);
        addSample("Yeauh",R.raw.mord_yeauh);
        addSample("Dude, you're allergic to eggs",R.raw.mord_dude_youre_allergic_to_eggs);
        addSample("Hey, Benson",R.raw.mord_hey_benson);
        addSample("They have the combined intelligence",R.raw.mord_they_have_the_combined_intelligence);
        addSample("You know who else has a gap",R.raw.mord_you_know_who_else_has_a_gap);
        addSample("Do me a solid",R.raw.mord_do_me_a_solid);
        addSample("#IntOh, Margaret\u00acmord_oh_margaret.ogg",3);
        // Comes after every labeled clip and uses getName() together with the fixed string "clip".
        // It can read the name because the superclass constructor has already run.
        addDLSample(getName(),"clip");

        // Four entries with a one-space label and 0 end the list; every board in this package ends
        // with the same four.
        addSample(" ",0);
        addSample(" ",0);
        addSample(" ",0);
        addSample(" ",0);
    }

}
