/*
 * Defines the seventh board. The constructor passes the activity and "board7" to Soundboard, and
 * initialize then adds entries in call order. This board mixes the most label kinds: plain text
 * and the "#Mar", "#Mis", "#Fan" and "#Int" prefixes. Most entries use R.raw ids, but "#Int"
 * entries pass 3 with an .ogg file name inside the label. The download entry and four blank
 * entries come last.
 */
package org.dorletra.android.regularshow.board;

import org.dorletra.android.regularshow.MainSoundboard;
import org.dorletra.android.regularshow.R;
import org.dorletra.android.regularshow.Soundboard;

/**
 * The seventh soundboard
 */
public class Soundboard7 extends Soundboard {


    /**
     * A simplified constructor
     * @param context The main activity
     */
    public Soundboard7(MainSoundboard context) {

        // "board7" is distinct from the other six board keys.
        super(context, "board7");

        initialize();
    }

    /**
     * The details of the initialization are split out of the constructor.
     */
    private void initialize() {

        // A "#Mar" prefix sits in front of an ordinary label, and the entry still uses an R.raw
        // resource.
        addSample("#MarHmmm hmmm hmmm",R.raw.misc_hmmm_hmmm_hmmm);
        addSample("#MarOoooooohhhh!",R.raw.misc_ooooooohhhh);
        addSample("#MarUsing our power in your face",R.raw.misc_using_our_power_in_your_face);
        // A "#Mis" prefix is used the same way, with a resource id.
        addSample("#MisWhat are you?",R.raw.hi5g_what_are_you);
        addSample("#MisIf he goes, I go too",R.raw.hi5g_if_he_goes_i_go_too);
        addSample("'Ello guvnor",R.raw.misc_ello_guvnor);
        addSample("#MarRingtone",R.raw.misc_ringtone);
        addSample("Summertime lovin'",R.raw.misc_summertime_lovin);
        addSample("Childish Gambino",R.raw.misc_childish_gambino);
        addSample("Tyler, The Creator",R.raw.misc_tyler_the_creator);
        addSample("Sensei, I think somebody",R.raw.misc_sensei_i_think_somebody);
        addSample("#FanModelling modelling~Nina Castell",R.raw.misc_modelling_modelling__sophia_urbina);
        addSample("#FanStep off!~Leo R Santos",R.raw.misc_step_off__jose_a_labrado);
        addSample("#FanPick up the phone, Skips~Kai Stone",R.raw.misc_pick_up_the_phone_skips);
        addSample("#IntAw Snap!\u00acmisc_aw_snap.ogg",3);
        addSample("#IntParty Tonight\u00acmisc_party_tonight.ogg",3);
        addSample("#IntHumus (full)\u00acmisc_humus_full.ogg",3);
        addSample("#FanOpening credits music~Owen Hart",R.raw.misc_opening_credits);
        addSample("#FanPut the hurt on him~Jay Rowan",R.raw.misc_put_the_hurt_on_him__miz_khalifa);
        addSample("#FanScary movies~Rory Blake",R.raw.misc_scary_movies_jamir_idk_green);
        // The text after '~' can be very short.
        addSample("#FanBingo!~TK",R.raw.misc_bingo__pj);
        addSample("#FanMilk... cereal... combine~Remy Cole",R.raw.misc_milk_cereal_combine__izzy_cossio);
        // The text after '~' can itself contain commas.
        addSample("#FanFree cake, free cake~Evan Price, Daniel, and Mark",R.raw.misc_free_cake);
        addSample("#MarNo cake, no cake",R.raw.misc_no_cake);
        addSample("All day, every day",R.raw.misc_all_day_every_day);
        // Added after all clips, using getName() and "clip".
        addDLSample(getName(),"clip");

        // Four single-space entries with 0 close the list, as on the other boards.
        addSample(" ",0);
        addSample(" ",0);
        addSample(" ",0);
        addSample(" ",0);
    }
}
