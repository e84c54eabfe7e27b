/*
 * Gson-mapped reply to the bonus request: the inherited status plus a data object holding two
 * bonus lists, read from the JSON keys bonus_intervals and specific_bonuses.
 */
package com.galvetix.galvetix_android.account.recharge;

import com.google.gson.annotations.SerializedName;
import com.galvetix.galvetix_android.account.recharge.model.IntervalBonus;
import com.galvetix.galvetix_android.account.recharge.model.SpecificBonus;
import com.galvetix.galvetix_android.service.Status;

import java.util.List;

public class BonusResponse extends Status {

    public class BonusResponseData {

        public List<IntervalBonus> getIntervalBonuses() {
            return intervalBonuses;
        }

        public void setIntervalBonuses(List<IntervalBonus> intervalBonuses) {
            this.intervalBonuses = intervalBonuses;
        }

        /**
         * Filled from the JSON key bonus_intervals; stays null when the key is absent.
         */
        @SerializedName("bonus_intervals")
        List<IntervalBonus> intervalBonuses;

        public List<SpecificBonus> getSpecificBonuses() {
            return specificBonuses;
        }

        public void setSpecificBonuses(List<SpecificBonus> specificBonuses) {
            this.specificBonuses = specificBonuses;
        }

        @SerializedName("specific_bonuses")
        List<SpecificBonus> specificBonuses;

    }

    BonusResponseData data;

    public BonusResponseData getData() {
        return data;
    }
}
