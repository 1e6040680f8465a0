/*
 * Value type of the member's registered card: the card name, number, expiry and owner, all kept as
 * strings. AutoParcelGson lets it be read from JSON and passed as a Parcelable, and it is
 * assembled with the nested builder's chained setters and build().
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcelable;

import auto.parcelgson.AutoParcelGson;

/**
 * The member's registered credit card.
 */
@AutoParcelGson
public abstract class GetCreditResult implements Parcelable {
    public abstract String getCardName();

    public abstract String getCardNumber();

    public abstract String getCardExp();

    public abstract String getCardOwner();

    public abstract static class GetCreditResultBuilder {
        public abstract GetCreditResultBuilder cardExp(String cardExp);

        public abstract GetCreditResultBuilder cardOwner(String cardOwner);

        public abstract GetCreditResultBuilder cardNumber(String cardNumber);

        public abstract GetCreditResultBuilder cardName(String cardName);

        public abstract GetCreditResult build();
    }
}
