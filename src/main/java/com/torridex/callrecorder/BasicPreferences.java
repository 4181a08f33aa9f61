package com.torridex.callrecorder;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

/**
 * Every setting lives in one private preferences file, "basic_preference". Each setter uses
 * commit(), so it writes to disk before returning. Getters fall back to the default shown when a
 * key was never written.
 */
public class BasicPreferences {
	public static void setPromptRate(Context context, boolean isPrompt) {
		SharedPreferences pre = context.getSharedPreferences("basic_preference",
				Context.MODE_PRIVATE);
		pre.edit().putBoolean("Prompt_Rate", isPrompt).commit();
	}

	public static boolean isPromptRate(Context context) {
		SharedPreferences pre = context.getSharedPreferences("basic_preference",
				Context.MODE_PRIVATE);
		// Defaults to true, so the prompt is shown until someone stores false.
		return pre.getBoolean("Prompt_Rate", true);
	}

	public static void setPromptRecording(Context context, boolean isPrompt) {
		SharedPreferences pre = context.getSharedPreferences("basic_preference",
				Context.MODE_PRIVATE);
		pre.edit().putBoolean("Prompt_Recording", isPrompt).commit();
	}

	public static boolean isPromptRecording(Context context) {
		SharedPreferences pre = context.getSharedPreferences("basic_preference",
				Context.MODE_PRIVATE);
		return pre.getBoolean("Prompt_Recording", true);
	}

	public static void setPromptTip(Context context, boolean isPrompt) {
		SharedPreferences pre = context.getSharedPreferences("basic_preference",
				Context.MODE_PRIVATE);
		pre.edit().putBoolean("Prompt_Tip", isPrompt).commit();
	}

	public static boolean isPromptTip(Context context) {
		SharedPreferences pre = context.getSharedPreferences("basic_preference",
				Context.MODE_PRIVATE);
		return pre.getBoolean("Prompt_Tip", true);
	}

	/**
	 * Overwrites any earlier value on each call, so the measured span restarts from the latest
	 * call.
	 */
	public static void setInstDateToNow(Context context) {
		Date date = new Date(System.currentTimeMillis());
		SharedPreferences pre = context.getSharedPreferences("basic_preference",
				Context.MODE_PRIVATE);
		pre.edit().putLong("Inst_Date", date.getTime()).commit();
	}

	/**
	 * Returns 0 when no date was stored and when the clock now reads earlier than the stored date.
	 * Otherwise it returns fractional hours, e.g. 5,400,000 ms gives 1.5.
	 */
	public static double getHoursSinceInstDate(Context context) {
		SharedPreferences pre = context.getSharedPreferences("basic_preference",
				Context.MODE_PRIVATE);
		// 0 is the "never set" marker, since a real timestamp is never 0.
		long dateMilli = pre.getLong("Inst_Date", 0);
		if (dateMilli == 0) {
			return 0;
		}
		Date date = new Date(dateMilli);

		double dur = (double) (new Date(System.currentTimeMillis()).getTime() - date
				.getTime());
		// 1000 * 60 * 60 = 3,600,000 ms per hour, which fits in an int.
		dur = dur / (1000 * 60 * 60);

		if (dur < 0) {
			return 0;
		} else {
			return dur;
		}
	}

	public static void setFtpDateToNow(Context context) {
		Date date = new Date(System.currentTimeMillis());
		SharedPreferences pre = context.getSharedPreferences("basic_preference",
				Context.MODE_PRIVATE);
		pre.edit().putLong("Ftp_Date", date.getTime()).commit();
	}

	public static double getDaysSinceFtpDate(Context context) {
		SharedPreferences pre = context.getSharedPreferences("basic_preference",
				Context.MODE_PRIVATE);
		long dateMilli = pre.getLong("Ftp_Date", 0);
		if (dateMilli == 0) {
			return 0;
		}
		Date date = new Date(dateMilli);

		double dur = (double) (new Date(System.currentTimeMillis()).getTime() - date
				.getTime());
		// 1000 * 60 * 60 * 24 = 86,400,000 ms per day, still below the int limit, so there is no
		// overflow before the division.
		dur = dur / (1000 * 60 * 60 * 24);

		if (dur < 0) {
			return 0;
		} else {
			return dur;
		}
	}

	public static void setPromptRateChanceCount(Context context, int count) {
		SharedPreferences pre = context.getSharedPreferences("basic_preference",
				Context.MODE_PRIVATE);
		pre.edit().putInt("Prompt_Rate_Chance_Count", count).commit();
	}

	public static int getPromptRateChanceCount(Context context) {
		SharedPreferences pre = context.getSharedPreferences("basic_preference",
				Context.MODE_PRIVATE);
		return pre.getInt("Prompt_Rate_Chance_Count", 0);
	}

	public static void setSwitchState(Context context, boolean isOn) {
		SharedPreferences pre = context.getSharedPreferences("basic_preference",
				Context.MODE_PRIVATE);
		pre.edit().putBoolean("Switch_State", isOn).commit();
	}

	public static boolean isSwitchState(Context context) {
		SharedPreferences pre = context.getSharedPreferences("basic_preference",
				Context.MODE_PRIVATE);
		return pre.getBoolean("Switch_State", true);
	}

	/**
	 * Always returns 0 and reads no stored value.
	 */
	public static int getStubCount(Context context) {
		return 0;
	}

	public static void setVideoBp(Context context, boolean isOn) {
		SharedPreferences pre = context.getSharedPreferences("basic_preference",
				Context.MODE_PRIVATE);
		pre.edit().putBoolean("video_bp", isOn).commit();
	}

	public static boolean isVideoBp(Context context) {
		SharedPreferences pre = context.getSharedPreferences("basic_preference",
				Context.MODE_PRIVATE);
		return pre.getBoolean("video_bp", true);
	}

	public static void setClearVoicePrompt(Context context, boolean isOn) {
		SharedPreferences pre = context.getSharedPreferences("basic_preference",
				Context.MODE_PRIVATE);
		pre.edit().putBoolean("Clear_Voice_Prompt", isOn).commit();
	}

	public static boolean isClearVoicePrompt(Context context) {
		SharedPreferences pre = context.getSharedPreferences("basic_preference",
				Context.MODE_PRIVATE);
		return pre.getBoolean("Clear_Voice_Prompt", false);
	}

	public static void setFirstTimeUserExperience(Context context,
			boolean isFirst) {
		SharedPreferences pre = context.getSharedPreferences("basic_preference",
				Context.MODE_PRIVATE);
		pre.edit().putBoolean("First_Time_User_Experience", isFirst).commit();
	}

	public static boolean isFirstTimeUserExperience(Context context) {
		SharedPreferences pre = context.getSharedPreferences("basic_preference",
				Context.MODE_PRIVATE);
		return pre.getBoolean("First_Time_User_Experience", true);
	}

	public static void setIgnoreList(Context context, String list) {
		SharedPreferences pre = context.getSharedPreferences("basic_preference",
				Context.MODE_PRIVATE);
		pre.edit().putString("Ignore_List", list).commit();
	}

	public static String getIgnoreList(Context context) {
		SharedPreferences pre = context.getSharedPreferences("basic_preference",
				Context.MODE_PRIVATE);
		// An empty string means no ignore list has been stored.
		return pre.getString("Ignore_List", "");
	}

	public static void setBadPanicHappened(Context context,
			boolean isBadPanicHappened) {
		SharedPreferences pre = context.getSharedPreferences("basic_preference",
				Context.MODE_PRIVATE);
		pre.edit().putBoolean("Bad_Panic_Happened", isBadPanicHappened)
				.commit();
	}

	public static boolean isBadPanicHappened(Context context) {
		SharedPreferences pre = context.getSharedPreferences("basic_preference",
				Context.MODE_PRIVATE);
		return pre.getBoolean("Bad_Panic_Happened", false);
	}

	public static int getDetailClickCount(Context context) {
		SharedPreferences pre = context.getSharedPreferences("basic_preference",
				Context.MODE_PRIVATE);
		return pre.getInt("Detail_Click_Count", 0);
	}

	public static void setDetailClickCount(Context context, int count) {
		SharedPreferences pre = context.getSharedPreferences("basic_preference",
				Context.MODE_PRIVATE);
		pre.edit().putInt("Detail_Click_Count", count).commit();
	}

	public static void setSoftVersion(Context context, int softVersion) {
		SharedPreferences pre = context.getSharedPreferences("basic_preference",
				Context.MODE_PRIVATE);
		pre.edit().putInt("Soft_Version", softVersion).commit();
	}

	public static int getSoftVersion(Context context) {
		SharedPreferences pre = context.getSharedPreferences("basic_preference",
				Context.MODE_PRIVATE);
		// Defaults to 5, not 0, when no version was ever stored.
		return pre.getInt("Soft_Version", 5);
	}

	/**
	 * The value written here is never read back by isSupportCallRecording.
	 */
	public static void setSupportCallRecording(Context context,
			boolean isSupportCallRecording) {
		SharedPreferences pre = context.getSharedPreferences("basic_preference",
				Context.MODE_PRIVATE);
		pre.edit().putBoolean("Is_Support_Call_Recording",
				isSupportCallRecording).commit();
	}

	public static boolean isSupportCallRecording(Context context) {
		context.getSharedPreferences("basic_preference",
				Context.MODE_PRIVATE);
		// The stored value is not consulted; always reported as unsupported.
		boolean isSupportOrNot = false;
		return isSupportOrNot;
	}
}
