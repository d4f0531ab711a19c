/*
 * Builds eleven localized notification texts into three lists and schedules nine of them, one per
 * day offset, through the game's notification agent. schedule() first returns leftover Message
 * objects to the pool, then refills the soon (three), mid (five) and late (three) lists. It then
 * walks the fixed offsets: the one day randomly chosen from 1 to 3 draws a soon message, other
 * days below 21 draw mid, and days 21 and up draw late. Each draw removes its message, so no text
 * repeats within a call.
 */
package app.game;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.Pool;

public class NotificationScheduler
{

	/** Owning game.  */
	private GameApp game;

	/**
	 * Title and body of one notification; setText returns this so obtaining and filling chain in
	 * one expression.
	 */
	private class Message
	{
		public String title;
		public String body;
		public Message setText( String title, String body ) { this.title = title; this.body = body; return this; }
		
	}
	
	/**
	 * Hands out Message objects, reusing ones given back through free().
	 */
	private Pool<Message> pool = new Pool<Message>()
	{
		@Override
		protected Message newObject() { return new Message(); }
	};

	/**
	 * Candidate lists by delay: soon for the random first day, mid for other days below 21, late
	 * for day 21 and beyond.
	 */
	private Array<Message> soonMessages = new Array<Message>();

	private Array<Message> midMessages = new Array<Message>();

	private Array<Message> lateMessages = new Array<Message>();

	/**
	 * Day offsets from now, read in order by the scheduling loop.
	 */
	private IntArray dayIntervals = new IntArray();

	/** Constructor.  */
	public NotificationScheduler( GameApp game )
	{
		this.game = game;
	}
	
	/**
	 * Checks the settings, fills the message lists, picks the days to show them on and hands
	 * them to the notification agent.
	 */
	public void schedule()
	{
		if( !this.game.notificationsEnabled() ) return;
		
		if( this.game.notifications == null ) return;
		
		/* Collect strings , populate the content and set the schedule.   */
		/* Reset messages buffers.  */
		for( Message m : this.soonMessages )
		{
			// Messages left in a list by the previous call go back to the pool; exactly two soon
			// messages are always left over after a run.
			this.pool.free( m );
		}
		this.soonMessages.clear();
		for( Message m : this.midMessages )
		{
			this.pool.free( m );
		}
		this.midMessages.clear();
		for( Message m : this.lateMessages )
		{
			this.pool.free( m );
		}
		this.lateMessages.clear();
		
		/* 1.  */
		this.game.textBuilder.clear();
		/* Pn 1.  */
		String pn1Body = this.game.textBuilder.append( this.game.strings.get( "pn_1_body" ) ).toString();
		this.soonMessages.add( this.pool.obtain().setText( this.game.strings.get( "pn_1_head"), pn1Body ) ); 
		/* 2.  */
		this.game.textBuilder.clear();
		/* Pn2.  */
		String pn2Body = this.game.textBuilder.append( this.game.strings.get( "pn_2_body" ) ).toString();
		this.soonMessages.add( this.pool.obtain().setText( this.game.strings.get( "pn_2_head"), pn2Body ) ); 
		/* 3.  */
		this.game.textBuilder.clear();
		/* Pn3.  */
		String pn3Body = this.game.textBuilder.append( this.game.strings.get( "pn_3_body" ) ).toString();
		this.soonMessages.add( this.pool.obtain().setText( this.game.strings.get( "pn_3_head"), pn3Body ) ); 
		/* 4.   */
		this.midMessages.add( this.pool.obtain().setText( this.game.strings.get( "pn_4_head"), this.game.strings.get( "pn_4_body" ) ) );
		/* 5.   */
		this.midMessages.add( this.pool.obtain().setText( this.game.strings.get( "pn_5_head"), this.game.strings.get( "pn_5_body" ) ) );
		/* 6.   */
		this.midMessages.add( this.pool.obtain().setText( this.game.strings.get( "pn_6_head"), this.game.strings.get( "pn_6_body" ) ) );
		/* 7.   */
		this.game.textBuilder.clear();
		/* Pn7.  */
		String pn7Body = this.game.textBuilder.append( this.game.strings.get( "pn_7_body" ) ).toString();
		this.midMessages.add( this.pool.obtain().setText( this.game.strings.get( "pn_7_head" ), pn7Body ) );
		/* 8.   */
		this.game.textBuilder.clear();
		String pn8Body = this.game.textBuilder.append( this.game.strings.get( "pn_8_body" ) ).toString();
		this.midMessages.add( this.pool.obtain().setText( this.game.strings.get( "pn_8_head"), pn8Body ) );
		/* 9.  */
		this.game.textBuilder.clear();
		String pn9Body = this.game.textBuilder.append( this.game.strings.get( "pn_9_body" ) ).toString();
		this.lateMessages.add( this.pool.obtain().setText( this.game.strings.get( "pn_9_head"), pn9Body ) );
		/* 10.   */
		this.game.textBuilder.clear();
		String pn10Body = this.game.textBuilder.append( this.game.strings.get( "pn_10_body" ) ).toString();
		this.lateMessages.add( this.pool.obtain().setText( this.game.strings.get( "pn_10_head"), pn10Body ) );
		/* 11.   */
		this.lateMessages.add( this.pool.obtain().setText( this.game.strings.get( "pn_11_head"), this.game.strings.get( "pn_11_body" ) ) );
		
		/* Fill the day offsets.  */
		this.dayIntervals.clear();
		// Nine offsets fit the list sizes. With firstDay 2, day 2 takes a soon message, days 1, 3,
		// 5, 7 and 14 take all five mid ones, and days 21, 30 and 60 take the three late ones.
		this.dayIntervals.addAll( 1, 2, 3, 5, 7, 14, 21, 30, 60 );
		
		/* Random day for a soon message.  */
		int firstDay = MathUtils.random( 1, 3 );
		
		/* Now send list of times.   */
		Message m;
		for( int i = 0; i < this.dayIntervals.size; i++ )
		{
			// The day also sets the delay: 86400000 is milliseconds per day, so day 7 gives
			// 604800000 ms.
			int day = this.dayIntervals.get( i );
			/* If the first day choose random soon notification.  */
			if( day == firstDay )
			{
				/* Pick first notification. */
				m = this.soonMessages.removeIndex( MathUtils.random( 0, this.soonMessages.size-1 ) );
			}
			else if( day < 21 )
			{
				// Five offsets below 21 are not firstDay, matching the five mid entries, so this
				// list is never empty when drawn from.
				m = this.midMessages.removeIndex( MathUtils.random( 0, this.midMessages.size-1 ) );
			}
			else
			{
				/* Pick a late notification.  */
				m = this.lateMessages.removeIndex( MathUtils.random( 0, this.lateMessages.size-1 ) );
			}
			
			/* Schedule the notification on the device. */
			this.game.notifications.scheduleNotification( day, m.title, m.body, day * 86400000L );
		}
	}

}
