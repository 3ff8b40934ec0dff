/*
 * Question 8, layout questioneightactivity; radiobutton3 is the right option.
 */
package com.brivorio.sy.march;

import com.brivorio.sy.R;

public class QuestionEightActivity extends QuestionActivity {
	public QuestionEightActivity() {
		super(R.layout.questioneightactivity, 8, R.id.radiobutton3);
	}
}
