/*
 * Question 5, layout questionfiveactivity; radiobutton1 is the right option.
 */
package com.brivorio.sy.march;

import com.brivorio.sy.R;

public class QuestionFiveActivity extends QuestionActivity {
	public QuestionFiveActivity() {
		super(R.layout.questionfiveactivity, 5, R.id.radiobutton1);
	}
}
