/*
 * Enum of five filter constants, beginning with ALL; it holds no fields or behaviour.
 */
package com.cyrerel.represent.ui.mine.wallet.view.model;

public enum ProfitDetailForShaixuanType {
    ALL,
    IN_COMMING,
    OUT_PUT,
    SETTLEMENT_ED,
    SETTLEMENT_ING
}
