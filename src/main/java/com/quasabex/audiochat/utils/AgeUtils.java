package com.quasabex.audiochat.utils;

import com.quasabex.audiochat.api.entities.pojo.config.ChatGroup;
import com.quasabex.audiochat.api.entities.pojo.search.Age;

import java.util.Set;

/**
 * Formats and compares age ranges.
 */
public class AgeUtils {

   private static final String AGE_STRING = "%s-%s";

   /**
    * Prepared string from Age object.
    *
    * @param age - source
    * @return - text from Age
    */
   public static String getAgeString(Age age) {
      // For example, from 18 and to 25 gives "18-25".
      return String.format(AGE_STRING, age.getFrom(), age.getTo());
   }

   public static void saveMyAge(Age age) {
      Preference.getInstance().put("age_my", getAgeString(age));
   }

   public static void saveWishAge(Age age) {
      Preference.getInstance().put("age_wish", getAgeString(age));
   }

   /**
    * Equals two age groups.
    * @param selected - current selected age criteria
    * @param chatGroup - remote chat group
    * @return  true - equals
    */
   public static boolean equals(Set<Age> selected, ChatGroup chatGroup) {
      int equalsGroups = 0;
      for (Age age : chatGroup.getAges()) {
         if (selected.contains(age)) ++equalsGroups;
         else return false;
      }
      return selected.size() == equalsGroups;
   }
}
