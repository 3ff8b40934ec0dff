/*
 * Question 4, layout questionfouractivity; radiobutton1 is the right option.
 */
package com.brivorio.sy.march;

import com.brivorio.sy.R;

public class QuestionFourActivity extends QuestionActivity {
	public QuestionFourActivity() {
		super(R.layout.questionfouractivity, 4, R.id.radiobutton1);
	}
}
