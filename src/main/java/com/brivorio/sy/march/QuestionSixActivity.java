/*
 * Question 6, layout questionsixactivity; radiobutton3 is the right option.
 */
package com.brivorio.sy.march;

import com.brivorio.sy.R;

public class QuestionSixActivity extends QuestionActivity {
	public QuestionSixActivity() {
		super(R.layout.questionsixactivity, 6, R.id.radiobutton3);
	}
}
