/*
 * Defines the third board. The constructor passes the main activity and "board3" up to Soundboard
 * and then runs initialize, which adds labeled R.raw clips in call order. It then adds a download
 * entry keyed by the board's name and four blank entries. Some labels carry the "#Fan" prefix.
 */
package org.dorletra.android.regularshow.board;

import org.dorletra.android.regularshow.MainSoundboard;
import org.dorletra.android.regularshow.R;
import org.dorletra.android.regularshow.Soundboard;

/**
 * The third soundboard
 */
public class Soundboard3 extends Soundboard {


    /**
     * A simplified constructor
     * @param context The main activity
     */
    public Soundboard3(MainSoundboard context) {

        // This key differs from the keys of the six other boards.
        super(context, "board3");

        initialize();
    }

    /**
     * The details of the initialization are split out of the constructor.
     */
    private void initialize() {

        addSample("Banned from using the house phone",R.raw.bens_banned_from_using_the_house_phone);
        addSample("Do you think your little pranks are funny?",R.raw.bens_do_you_think_your_little_pranks_are_funny);
        addSample("Flip out",R.raw.bens_flip_out);
        addSample("Good luck",R.raw.bens_good_luck);
        addSample("Hang up that phone!",R.raw.bens_hang_up_that_phone);
        addSample("I will track you down",R.raw.bens_i_will_track_you_down);
        addSample("Just listen to me",R.raw.bens_just_listen_to_me);
        addSample("Who is this?",R.raw.bens_who_is_this);
        addSample("Why do i even bother?",R.raw.bens_why_do_i_even_bother);
        addSample("Wouldn't have happened",R.raw.bens_wouldnt_have_happened);
        addSample("You're fired!",R.raw.bens_youre_fired);
        addSample("You keep your mouth shut!",R.raw.bens_you_keep_your_mouth_shut);
        addSample("I'm not gonna smell your fingers",R.raw.bens_im_not_gonna_smell_your_fingers);
        addSample("Mordecai and Rigby",R.raw.bens_mordecai_and_rigby);
        // Text after '~' follows the label in this prefixed entry.
        addSample("#FanAnd I'll be all like~Jamie Holt",R.raw.bens_and_ill_be_all_like__sunshine_johnson);
        // This "#Fan" label has no '~' part, so the prefix can appear without any trailing text.
        addSample("#FanAnd you, quit spraying",R.raw.bens_and_you_quit_spraying);
        addSample("#FanDoes that one get it~Sam Whitfield",R.raw.bens_does_that_one_get_it);
        // Added only after the last clip, using getName() and "clip".
        addDLSample(getName(),"clip");

        // The four closing entries have a single-space label and 0, as on every board here.
        addSample(" ",0);
        addSample(" ",0);
        addSample(" ",0);
        addSample(" ",0);
    }
}
