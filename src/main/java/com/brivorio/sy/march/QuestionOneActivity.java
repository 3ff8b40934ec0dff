package com.brivorio.sy.march;

import android.os.Bundle;

import com.brivorio.sy.R;
import com.brivorio.sy.util.Const;

public class QuestionOneActivity extends QuestionActivity {
	public QuestionOneActivity() {
		super(R.layout.questiononeactivity, 1, R.id.radiobutton3);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The quiz begins here, so the score of an earlier round is cleared.
		Const.score = 0;
		super.onCreate(savedInstanceState);
	}
}
