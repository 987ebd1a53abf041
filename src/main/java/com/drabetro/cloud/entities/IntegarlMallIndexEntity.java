/*
 * Holds the whole points mall page in one bean. setting gives the points' display name and
 * statement, and adv feeds the banner pictures as IntegarlViewPagerItem. limit and each
 * module_loop block hold GoodsEntity items, and integral is the member's point balance. Every part
 * stays null, or 0 for integral, until set, so screens must check each list before using it.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/**
 * The points mall page: settings, banners (adv), limited offers, item blocks and the member's
 * points.
 */
public class IntegarlMallIndexEntity implements Serializable {
    /**
     * Null until set; Setting is a static nested class, so it needs no outer instance and
     * serializes on its own.
     */
    private Setting setting;
    private List<IntegarlViewPagerItem> adv;
    private List<GoodsEntity> limit;
    private List<ModuleLoopEntity> module_loop;
    /**
     * A plain int with no fractional points, 0 until set.
     */
    private int integral;

    public Setting getSetting() {
        return setting;
    }

    public void setSetting(Setting setting) {
        this.setting = setting;
    }

    public List<IntegarlViewPagerItem> getAdv() {
        return adv;
    }

    public void setAdv(List<IntegarlViewPagerItem> adv) {
        this.adv = adv;
    }

    public List<GoodsEntity> getLimit() {
        return limit;
    }

    public void setLimit(List<GoodsEntity> limit) {
        this.limit = limit;
    }

    public List<ModuleLoopEntity> getModule_loop() {
        return module_loop;
    }

    public void setModule_loop(List<ModuleLoopEntity> module_loop) {
        this.module_loop = module_loop;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    /** The name the points go by (credit) and the mall's statement text. */
    public static class Setting implements Serializable {
        private String credit;
        private String statement;

        public String getCredit() {
            return credit;
        }

        public void setCredit(String credit) {
            this.credit = credit;
        }

        public String getStatement() {
            return statement;
        }

        public void setStatement(String statement) {
            this.statement = statement;
        }
    }
}
