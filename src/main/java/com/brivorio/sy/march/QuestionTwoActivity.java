/*
 * Question 2, layout questiontwoactivity; radiobutton2 is the right option.
 */
package com.brivorio.sy.march;

import com.brivorio.sy.R;

public class QuestionTwoActivity extends QuestionActivity {
	public QuestionTwoActivity() {
		super(R.layout.questiontwoactivity, 2, R.id.radiobutton2);
	}
}
