/*
 * Repeats EndActivity's result bucketing on the shared Const.score and also stores the bar count
 * in Const.Gang for the share screen. It writes the result message to Const.resultMessage and to
 * the screen. It then offers two exits: goons opens MarchWeibo to share the result, and backs
 * returns to MarchIndexActivity.
 */
package com.brivorio.sy.march;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivorio.sy.R;
import com.brivorio.sy.util.Const;

public class GoToSinaActivity extends BaseActivity{

	private ImageView im_jdg;
	private TextView tv_mess;
	private ImageButton im_goons;
	private ImageButton im_backs;
	private int temp;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		fullScreen();
		setContentView(R.layout.gotosinaactivity);
		super.onCreate(savedInstanceState);
		
		
		tv_mess=(TextView)findViewById(R.id.yourmess);
		im_jdg=(ImageView)findViewById(R.id.jdg);
		// Same buckets as EndActivity: scores 1 and 2 give 1 bar, up to 9 and 10 giving 5. A score
		// of 0, a negative score or one above 10 gives 0 bars and the zeros image.
		switch (Const.score) {
		case 1:
		case 2:
			im_jdg.setBackgroundResource(R.drawable.ydg);
			temp=1;
			break;
		case 3:
		case 4:
			im_jdg.setBackgroundResource(R.drawable.edg);
			temp=2;
			break;
		case 5:
		case 6:
			im_jdg.setBackgroundResource(R.drawable.sdg);
			temp=3;
			break;
		case 7:
		case 8:
			im_jdg.setBackgroundResource(R.drawable.sdgs);
			temp=4;
			break;
		case 9:
		case 10:
			im_jdg.setBackgroundResource(R.drawable.wdg);
			temp=5;
			break;
		default:
			im_jdg.setBackgroundResource(R.drawable.zeros);
			temp=0;
			break;
		}
		// Must be set before MarchWeibo is created, because that screen builds its default post
		// text from Const.Gang when its fields are initialised; a stale value would put the wrong
		// bar count in the post.
		Const.Gang=temp;
		// Unlike the text shown on screen, Const.resultMessage does not put the bar count in parentheses.
		Const.resultMessage="您一共答对了("+Const.score+")题,恭喜您获得了环保先锋"+temp+"道杠，呼吁大家一起来环保吧。把您获得的环保荣誉分享到微博，就有机会获得环保基金或环保大礼一份。";
		tv_mess.setText("您一共答对了("+Const.score+")题,恭喜您获得了环保先锋("+temp+")道杠，呼吁大家一起来环保吧。把您获得的环保荣誉分享到微博，就有机会获得环保基金或环保大礼一份。");
		im_goons=(ImageButton)findViewById(R.id.goons);
		im_goons.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(GoToSinaActivity.this, MarchWeibo.class);
			}
		});
		
		im_backs=(ImageButton)findViewById(R.id.backs);
		im_backs.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(GoToSinaActivity.this, MarchIndexActivity.class);
			}
		});
		
	}
	
}
