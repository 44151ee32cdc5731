/*
 * Stand-in for the real procurement server, which can't be had here; used for runs and tests.
 * The records it keeps in memory. Field names are the JSON names the app's Models read (Gson
 * default naming); fields marked @Hidden are read from the seed but never sent to the app.
 * Fields such as Demand.currentVersion or Group.myQuantity are filled by Store just before a
 * record is sent.
 */
package stubserver;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

final class Data {
    private Data() {}

    /** Kept in state and loaded from the seed, left out of every response. */
    @Retention(RetentionPolicy.RUNTIME) @Target(ElementType.FIELD) @interface Hidden {}

    static class Account { String password; User user; Customer customer; }

    static class User { Long id, customerId; String username, displayName, role, status; }

    static class Customer {
        Long id;
        String name, country, contactChannel, timezone, status, contactName;
    }

    static class Product {
        Long id, imageAttachmentId;
        String productNo, name, subtitle, sku, brand, category, spec, unit, priceNote, imageUrl;
        String currency, description, publishedAt;
        BigDecimal moq, priceAmount;
    }

    static class Attachment {
        Long id;
        String fileName, contentType, url;
        long sizeBytes;
        /** Owner; null means any signed-in user may download it (product images). */
        @Hidden Long customerId;
        @Hidden String base64;
        transient byte[] bytes;
    }

    static class Demand {
        Long id, followUpId;
        String demandNo, status, customerTimezone, createdAt, updatedAt;
        Integer currentVersionNo;
        Version currentVersion;
        List<Version> versions = new ArrayList<>();
        List<Message> messages;
        Quote quote;
        List<Attachment> attachments;
        List<String> allowedActions;
        @Hidden Long customerId;
        @Hidden List<Long> attachmentIds = new ArrayList<>();
        @Hidden List<Message> allMessages = new ArrayList<>();
    }

    static class DemandSummary {
        Long id, quoteId;
        String demandNo, title, status, unit, destination, updatedAt, quoteStatus, imageUrl;
        BigDecimal quantity;
        Integer currentVersionNo;
        boolean needsInfo;
    }

    static class Version {
        Integer versionNo;
        String title, spec, brand, unit, destinationCountry, destinationCity, destinationDetail;
        String shippingMethod, description, createdAt;
        BigDecimal quantity;
    }

    static class Message {
        String authorType, authorName, content, createdAt;
        boolean internalOnly;
    }

    static class Quote {
        Long id, demandId;
        String quoteNo, status;
        Integer currentVersionNo;
        QuoteVersion currentVersion;
        ShippingStandard shippingStandard;
        List<QuoteVersion> history = new ArrayList<>();
        /** The demand version the quote was priced against. */
        @Hidden Integer demandVersionNo;
    }

    static class QuoteVersion {
        Integer versionNo, leadTimeDays;
        String productName, spec, unit, currency, quoteType, status, destination, deliveryTerms;
        String validUntil, validTimezone, termsText;
        BigDecimal quantity, unitPrice, subtotal, shippingFee, serviceFee, discount;
        BigDecimal totalAmount, customerMoq;
        boolean hasUnknownCost, feesVerified;
        List<Fee> fees = new ArrayList<>();
    }

    static class Fee {
        String name, payer, inclusion, note;
        BigDecimal amount;
    }

    static class ShippingStandard {
        Long id, quoteId;
        String note, uploadedAt, uploadedByName, updatedAt;
        List<Attachment> attachments = new ArrayList<>();
    }

    static class Acceptance {
        Long id, quoteId, followUpId;
        String productName, unit, currency, acceptedAt, followUpStage;
        BigDecimal quantity, totalAmount;
        Integer versionNo;
    }

    static class FollowUp {
        Long id;
        String orderNo, customerTimezone, productName, spec, unit, currency, stage, carrier, trackingNo;
        String shippedAt, qcResult, qcNote, qcCheckedAt, updatedAt;
        BigDecimal quantity, totalAmount;
        boolean procurementReleased, paymentVerified, goodsLocked;
        List<Issue> exceptions;
        List<Event> events = new ArrayList<>();
        @Hidden Long customerId;
    }

    static class Event {
        String action, toStage, operatorName, note, createdAt;
    }

    /** An after-sales exception (ExceptionView in the app). */
    static class Issue {
        Long id, followUpId, customerId;
        String caseNo, type, status, description, customerDecision, customerFeedback, resolution;
        String proposedSolution, resolvedAt, createdAt, updatedAt;
        boolean solutionChangedTerms;
        List<String> allowedActions = new ArrayList<>();
    }

    /** A notification (NotificationView in the app). */
    static class Notice {
        Long id;
        String type, title, body, actionPath, createdAt;
        boolean read;
        @Hidden Long customerId;
    }

    static class Group {
        Long id, myParticipationId;
        String groupNo, title, productName, spec, unit, priceTerms, currency, deadlineAt, deadlineTimezone;
        String serviceTerms, status, resultReason, myStatus, pauseReason, exitRule, failureRule;
        BigDecimal moq, stepQty, priceAmount, totalQuantity, myQuantity, minParticipantQty, frozenTotalQty;
        boolean moqReached;
        Boolean procurementPaused = false;
        Integer participantCount, myParticipationVersion;
        List<Participant> participants = new ArrayList<>();
    }

    static class Participant {
        Long id, customerId;
        String customerName, status, joinedAt;
        BigDecimal quantity;
        @Hidden int version;
    }
}
