/*
 * Introduction screen whose behaviour all comes from BaseIntroduceActivity.
 */
package com.zennevel.android.patient.ui.activity;

import com.zennevel.android.base.ui.activity.BaseIntroduceActivity;

public class IntroActivity extends BaseIntroduceActivity  {
}
