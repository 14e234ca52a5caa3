/*
 * Retrofit endpoints for the user profile and its questionnaire, each returning an RxJava
 * Observable, plus the Gson-mapped classes they carry. Submitting answers posts an arbitrary map
 * as the body and returns a Profile. Fetching the choices returns the goal and acquisition-channel
 * questions with their options.
 */
package com.talvobex.speaking.biz.profile.api;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.talvobex.speaking.biz.bootstrap.LocaleManager;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

public interface ProfileApi {
  @POST("moses/user_profiles") Observable<ProfileApi.Profile> submitAnswer(
          @Body Map<String, Object> body);

  @GET("moses/user_profiles") Observable<Profile> fetchProfile();

  /**
   * 问卷调查数据接口
   */
  @GET("moses/user_profiles/choices") Observable<ProfileApi.ProfileQuestionnaire> fetchProfileQuestionnaire();

  @Keep
  class ProfileQuestionnaire {
    @SerializedName("goal") public GoalQuestion goal;

    @Keep public static class GoalQuestion {

      @SerializedName("question") public String question;

      @SerializedName("choices") public List<Choice> choices;

      /**
       * Gson does not touch static constants. This one is a Choice.type value for callers to
       * compare against.
       */
      public static final int GOAL_TYPE_GEE = 105;

      @Keep public static class Choice {
        @SerializedName("name") public String name;
        @SerializedName("type") public int type;
        @SerializedName("sub_question") public String subQuestion;
        @SerializedName("sub") public List<Sub> sub;

        @Keep public static class Sub {
          @SerializedName("name") public String name;
          @SerializedName("key") public int key;
        }
      }
    }

    /**
     * 您的获客渠道
     */
    @SerializedName("from_where") public From from;

    @Keep public static class From {

      @SerializedName("question") public String question;

      @SerializedName("choices") public List<Choice> choices;


      @Keep public static class Choice {
        /**
         * 邀请码选项
         */
        public static final Choice INVITE_CODE = new Choice();

        static {
          INVITE_CODE.key = 1000;
          // This runs once at class initialisation, so the name follows the locale in force when
          // Choice is first loaded.
          INVITE_CODE.name = LocaleManager.getString(2131951908);
        }

        @SerializedName("key") public int key;
        @SerializedName("name") public String name;
        @SerializedName("icon_url") public String iconUrl;
      }

      public static final int FROM_TYPE_OTHER = 399;
    }
  }

  @Keep class Profile {
    @Keep public static class Goal {
      public String name;
      public int type;
      /**
       * key 100 雅思
       */
      public int key;

      /**
       * True only when type is 1 and key is 100. Type 2 with key 100 gives false.
       */
      public boolean isLELTS() {
        return (type == 1) && (key == 100);
      }
    }

    public Goal goal;
  }
}
