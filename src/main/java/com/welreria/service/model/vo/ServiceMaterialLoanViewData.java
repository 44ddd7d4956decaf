/*
 * Read-only holder for an order's loan, filled from a response body. Every value, including
 * percentage, amount and term, stays a String, so any arithmetic needs parsing first and must cope
 * with null or non-numeric text.
 */
package com.welreria.service.model.vo;

/**
 * The loan of an order: borrower, down payment percentage, series, amount and term (months).
 */
public class ServiceMaterialLoanViewData {

    private String borrower;
    private String identityNum;
    private String percentage;
    private String seriesName;
    private String loanAmount;
    private String loanTerm;

    public String getBorrower() {
        return borrower;
    }

    public String getIdentityNum() {
        return identityNum;
    }

    public String getPercentage() {
        return percentage;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public String getLoanAmount() {
        return loanAmount;
    }

    public String getLoanTerm() {
        return loanTerm;
    }
}
