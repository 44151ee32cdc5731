/*
 * Groups the client's request and response data shapes as static nested classes of a holder that
 * is never instantiated. They cover sign-in and registration, the customer profile, paged
 * listings, products, demands with versions and messages, quotes with fees, group buys with
 * participants, follow-ups with events and exceptions, and notifications. None of the classes has
 * behaviour: every field is public and mutable. Response types rely on the implicit no-argument
 * constructor, and request types take their values through one constructor or by plain field
 * assignment. Detail types nest one another, so a DemandDetail reaches a QuoteDetail, which
 * reaches QuoteVersion and Fee lists.
 */
package com.norneno.procurement.android.model;

import java.math.BigDecimal;
import java.util.List;

public final class Models {
    /**
     * Private so the holder itself is never instantiated; only its nested classes are used.
     */
    private Models() {
    }

    /**
     * Sign-in body; both fields are stored exactly as given, with no trimming or null checks.
     */
    public static class LoginRequest {
        public String username;
        public String password;

        public LoginRequest(final String username, final String password) {
            this.username = username;
            this.password = password;
        }
    }

    /**
     * Registration body built in one call from seven strings. Argument order matters because every
     * parameter is a String, so swapping two still compiles.
     */
    public static class RegisterRequest {
        public String companyName;
        public String contactName;
        public String username;
        public String password;
        public String country;
        public String contactChannel;
        public String timezone;

        public RegisterRequest(final String companyName,
                               final String contactName,
                               final String username,
                               final String password,
                               final String country,
                               final String contactChannel,
                               final String timezone) {
            this.companyName = companyName;
            this.contactName = contactName;
            this.username = username;
            this.password = password;
            this.country = country;
            this.contactChannel = contactChannel;
            this.timezone = timezone;
        }
    }

    /**
     * Sign-in result carrying a token plus the signed-in User and Customer. It declares no
     * constructor, so it is filled only by field assignment.
     */
    public static class LoginResponse {
        public String token;
        public String tokenType;
        /**
         * Primitive long, so a response without this value leaves it at 0 rather than null.
         */
        public long expiresInSeconds;
        public User user;
        public Customer customer;
    }

    public static class User {
        /**
         * Boxed Long ids stay null when absent, unlike primitive fields, which default to 0 or
         * false.
         */
        public Long id;
        public Long customerId;
        public String username;
        public String displayName;
        public String role;
        public String status;
    }

    public static class ProfileUpdate {
        public String nickname;
        public String country;
        public String companyName;
        public String username;

        /**
         * Copies each argument, null included, with no checks.
         */
        public ProfileUpdate(String nickname, String country, String companyName, String username) {
            this.nickname = nickname;
            this.country = country;
            this.companyName = companyName;
            this.username = username;
        }
    }

    public static class Customer {
        public Long id;
        public String code;
        public String name;
        public String country;
        public String contactChannel;
        public String segment;
        public String timezone;
        public String status;
        public String contactName;
    }

    /**
     * Generic page wrapper reused for any listed type; items holds one page of results. total,
     * page, size and totalPages are stored side by side and never derived from one another, so
     * they are only as consistent as the values assigned.
     */
    public static class Page<T> {
        public List<T> items;
        public long total;
        public int page;
        public int size;
        public int totalPages;
    }

    public static class Attachment {
        public Long id;
        public String fileName;
        public String contentType;
        /**
         * Primitive long that reads 0 when not provided.
         */
        public long sizeBytes;
        public String url;
    }

    /**
     * Shipping note tied to a quote by quoteId. Timestamps such as uploadedAt are kept as strings,
     * so any parsing or timezone handling happens outside this class.
     */
    public static class ShippingStandard {
        public Long id;
        public Long quoteId;
        public String note;
        public String uploadedAt;
        public Long uploadedBy;
        public String uploadedByName;
        public List<Attachment> attachments;
        public String updatedAt;
    }

    /**
     * Catalogue entry. moq and priceAmount use BigDecimal, so decimal quantities and prices keep
     * their exact digits instead of binary floating-point approximations.
     */
    public static class Product {
        public Long id;
        public String productNo;
        public String name;
        public String subtitle;
        public String sku;
        public String brand;
        public String category;
        public String spec;
        public String unit;
        public BigDecimal moq;
        public String priceNote;
        public String status;
        public String imageUrl;
        /**
         * Attachment id kept beside imageUrl; both may be set, and this class prefers neither.
         */
        public Long imageAttachmentId;
        public String currency;
        public BigDecimal priceAmount;
        public String description;
        public String publishedAt;
        public String updatedAt;
    }

    /**
     * List-row view of a demand; quoteId and quoteStatus stay null when no value was assigned.
     */
    public static class DemandSummary {
        public Long id;
        public String demandNo;
        public String title;
        public String status;
        public BigDecimal quantity;
        public String unit;
        public String destination;
        public Integer currentVersionNo;
        /**
         * Primitive boolean, so an absent value reads as false.
         */
        public boolean needsInfo;
        public String updatedAt;
        public Long quoteId;
        public String quoteStatus;
        public String imageUrl;
    }

    /**
     * Full demand view combining the current version, the version history, messages, the attached
     * quote and attachments. currentVersion and each entry of versions share the DemandVersion
     * type.
     */
    public static class DemandDetail {
        public Long id;
        public String demandNo;
        public String status;
        public Integer currentVersionNo;
        public String source;
        public Long participationId;
        public Long groupBuyId;
        public Long followUpId;
        public String customerName;
        public String customerTimezone;
        public String createdAt;
        public String updatedAt;
        public DemandVersion currentVersion;
        public List<DemandVersion> versions;
        public List<Message> messages;
        public QuoteDetail quote;
        public List<Attachment> attachments;
        /**
         * Action names as plain strings; the list is whatever was assigned, with no enum or
         * validation here.
         */
        public List<String> allowedActions;
    }

    /**
     * One snapshot of the demand fields under a versionNo, with createdAt as a string timestamp.
     */
    public static class DemandVersion {
        public Long id;
        public Integer versionNo;
        public String title;
        public BigDecimal quantity;
        public String spec;
        public String brand;
        public String unit;
        public String destinationCountry;
        public String destinationCity;
        public String destinationDetail;
        public String shippingMethod;
        public String description;
        public String createdAt;
    }

    public static class Message {
        public Long id;
        public String authorType;
        public String authorName;
        /**
         * Primitive, so it defaults to false when unset.
         */
        public boolean internalOnly;
        public String content;
        public String createdAt;
    }

    /**
     * Quote holding its current QuoteVersion, a history list of the same type and an optional
     * ShippingStandard.
     */
    public static class QuoteDetail {
        public Long id;
        public String quoteNo;
        public Long demandId;
        public Integer currentVersionNo;
        public String status;
        public QuoteVersion currentVersion;
        public ShippingStandard shippingStandard;
        public List<QuoteVersion> history;
    }

    /**
     * Priced quote revision. subtotal, each fee field, discount and totalAmount are all stored
     * values; nothing here adds them up or checks that the total matches.
     */
    public static class QuoteVersion {
        public Long id;
        public Integer versionNo;
        public String productName;
        public String spec;
        public String unit;
        public BigDecimal quantity;
        public String currency;
        public BigDecimal unitPrice;
        public BigDecimal subtotal;
        public BigDecimal shippingFee;
        public BigDecimal taxFee;
        public BigDecimal serviceFee;
        public BigDecimal discount;
        public BigDecimal totalAmount;
        public String quoteType;
        public Integer leadTimeDays;
        public BigDecimal customerMoq;
        public Long imageAttachmentId;
        public String imageUrl;
        public String status;
        /**
         * Both flags are primitive and default to false when unset.
         */
        public boolean hasUnknownCost;
        public boolean feesVerified;
        public String destination;
        public String deliveryTerms;
        /**
         * validUntil and validTimezone are separate strings, so a reader must combine them to
         * interpret the deadline.
         */
        public String validUntil;
        public String validTimezone;
        public String termsText;
        public String withdrawReason;
        public String publishedAt;
        public List<Fee> fees;
    }

    /**
     * Single cost line; payer and inclusion are free-form strings, not checked against any fixed
     * set here.
     */
    public static class Fee {
        public Long id;
        public String name;
        public BigDecimal amount;
        public String payer;
        public String inclusion;
        public String note;
    }

    /**
     * Group-buy list row. moqReached is a primitive boolean that defaults to false, while
     * frozenMoqReached and procurementPaused are boxed Booleans that stay null when unset, giving
     * three states.
     */
    public static class GroupSummary {
        public Long id;
        public String groupNo;
        public String title;
        public String productName;
        public String unit;
        public BigDecimal moq;
        public BigDecimal priceAmount;
        public String currency;
        public String deadlineAt;
        public String deadlineTimezone;
        public String status;
        public String result;
        public boolean moqReached;
        public BigDecimal totalQuantity;
        public Boolean frozenMoqReached;
        public BigDecimal frozenTotalQty;
        public Integer frozenParticipantCount;
        public String myStatus;
        public BigDecimal myQuantity;
        public Boolean procurementPaused;
        public String imageUrl;
    }

    /**
     * Full group-buy view. It repeats the summary fields and adds participants, the caller's own
     * participation and its version number, the rule texts and termsVersion.
     */
    public static class GroupDetail {
        public Long id;
        public String groupNo;
        public String skuCode;
        public String title;
        public String productName;
        public String spec;
        public String unit;
        public BigDecimal moq;
        public BigDecimal stepQty;
        public BigDecimal priceAmount;
        public String priceTerms;
        public String currency;
        public String imageUrl;
        public String deadlineAt;
        public String deadlineTimezone;
        public String destinationCountry;
        public String destinationDetail;
        public String serviceTerms;
        public String status;
        public String result;
        public String resultReason;
        public boolean moqReached;
        public BigDecimal totalQuantity;
        public Integer participantCount;
        public List<Participant> participants;
        public Long myParticipationId;
        public BigDecimal myQuantity;
        public String myStatus;
        public Long myDemandId;
        public List<String> allowedActions;
        /**
         * Boxed Integer, the same type ParticipationUpdate takes as expectedVersion.
         */
        public Integer myParticipationVersion;
        public Boolean frozenMoqReached;
        public BigDecimal minParticipantQty;
        public BigDecimal currentEffectiveQty;
        public BigDecimal frozenTotalQty;
        public Integer frozenParticipantCount;
        public Boolean procurementPaused;
        public String pauseReason;
        public String exitRule;
        public String failureRule;
        public String publishedAt;
        public String closedAt;
        public Integer termsVersion;
    }

    /**
     * One group-buy member; demandId and demandNo stay null when not assigned.
     */
    public static class Participant {
        public Long id;
        public Long customerId;
        public String customerCode;
        public String customerName;
        public BigDecimal quantity;
        public String status;
        public Integer termsVersion;
        public String joinedAt;
        public String updatedAt;
        public Long demandId;
        public String demandNo;
    }

    /**
     * Follow-up list row; the two blocked flags are primitive and read false when unset.
     */
    public static class FollowUpSummary {
        public Long id;
        public String orderNo;
        public String sourceType;
        public String stage;
        public String productName;
        public String unit;
        public BigDecimal quantity;
        public BigDecimal totalAmount;
        public String currency;
        public String updatedAt;
        public boolean procurementBlocked;
        public boolean qcBlocked;
        public Long customerId;
        public String customerName;
        public Long demandId;
        public String demandNo;
    }

    /**
     * Full follow-up view with its events and exceptions. snapshotJson is kept as a raw string and
     * never parsed by this class.
     */
    public static class FollowUpDetail {
        public Long id;
        public String orderNo;
        public String sourceType;
        public Long demandId;
        public String demandNo;
        public Long groupBuyId;
        public String groupNo;
        public Long customerId;
        public String customerName;
        public String customerTimezone;
        public String productName;
        public String spec;
        public String unit;
        public BigDecimal quantity;
        public BigDecimal totalAmount;
        public String currency;
        public String stage;
        public boolean procurementReleased;
        public boolean paymentVerified;
        public boolean goodsLocked;
        public String carrier;
        public String trackingNo;
        public String shippedAt;
        public String deliveredAt;
        public String deliveryNote;
        public String qcResult;
        public String qcNote;
        public String qcImageUrl;
        public String qcCheckedAt;
        public String cancelReason;
        public String closedAt;
        public String createdAt;
        public String updatedAt;
        public boolean procurementPolicyOk;
        public List<String> allowedActions;
        public List<ExceptionView> exceptions;
        public List<FollowUpEvent> events;
        public String snapshotJson;
    }

    /**
     * One stage-transition record, holding fromStage and toStage as strings.
     */
    public static class FollowUpEvent {
        public Long id;
        public String action;
        public String fromStage;
        public String toStage;
        public String operatorName;
        public String note;
        public String createdAt;
    }

    /**
     * Exception case that can point at a follow-up, demand or group buy through three nullable
     * ids; solutionChangedTerms defaults to false.
     */
    public static class ExceptionView {
        public Long id;
        public String caseNo;
        public String type;
        public String status;
        public String description;
        public String customerDecision;
        public String customerFeedback;
        public String resolution;
        public String proposedSolution;
        public boolean solutionChangedTerms;
        public String resolvedAt;
        public Long followUpId;
        public Long customerId;
        public String customerName;
        public Long demandId;
        public String demandNo;
        public Long groupBuyId;
        public String ownerName;
        public String createdAt;
        public String updatedAt;
        public List<String> allowedActions;
    }

    /**
     * Notification pointing at a business object through bizType and bizId, with actionPath as a
     * separate string; read defaults to false.
     */
    public static class NotificationView {
        public Long id;
        public String type;
        public String title;
        public String body;
        public String bizType;
        public Long bizId;
        public String actionPath;
        public boolean read;
        public String createdAt;
    }

    /**
     * This and the single-field request bodies below each copy their one constructor argument
     * without validation.
     */
    public static class AdjustmentRequest {
        public String note;

        public AdjustmentRequest(String note) {
            this.note = note;
        }
    }

    /**
     * Carries the quote versionNo being accepted together with expectedDemandVersionNo; both are
     * boxed, so either can be null.
     */
    public static class AcceptRequest {
        public Integer versionNo;
        public Integer expectedDemandVersionNo;

        public AcceptRequest(Integer versionNo, Integer expectedDemandVersionNo) {
            this.versionNo = versionNo;
            this.expectedDemandVersionNo = expectedDemandVersionNo;
        }
    }

    public static class ReasonRequest {
        public String reason;

        public ReasonRequest(String reason) {
            this.reason = reason;
        }
    }

    public static class MessageRequest {
        public String content;

        public MessageRequest(String content) {
            this.content = content;
        }
    }

    /**
     * Demand creation body with no constructor, so fields are assigned one by one. attachmentIds
     * may be left null.
     */
    public static class DemandCreate {
        public String title;
        public BigDecimal quantity;
        public String unit;
        public String spec;
        public String brand;
        public String destinationCountry;
        public String destinationCity;
        public String destinationDetail;
        public String shippingMethod;
        public String description;
        public List<Long> attachmentIds;
    }

    /**
     * Same fields as DemandCreate plus expectedVersionNo, a version number sent with the edit. Any
     * comparison with a stored version happens outside this class.
     */
    public static class DemandUpdate {
        public Integer expectedVersionNo;
        public String title;
        public BigDecimal quantity;
        public String unit;
        public String spec;
        public String brand;
        public String destinationCountry;
        public String destinationCity;
        public String destinationDetail;
        public String shippingMethod;
        public String description;
        public List<Long> attachmentIds;
    }

    /**
     * Accepted-quote record linking quoteId to a followUpId, with the accepted versionNo.
     */
    public static class Acceptance {
        public Long id;
        public Long quoteId;
        public Long followUpId;
        public String productName;
        public BigDecimal quantity;
        public String unit;
        public BigDecimal totalAmount;
        public String currency;
        public Integer versionNo;
        public String acceptedAt;
        public String followUpStage;
    }

    /**
     * Join body pairing a BigDecimal quantity with a demandId that may be null.
     */
    public static class JoinRequest {
        public BigDecimal quantity;
        public Long demandId;

        public JoinRequest(BigDecimal quantity, Long demandId) {
            this.quantity = quantity;
            this.demandId = demandId;
        }
    }

    /**
     * Quantity change sent with expectedVersion, for example the myParticipationVersion read from
     * a GroupDetail.
     */
    public static class ParticipationUpdate {
        public BigDecimal quantity;
        public Integer expectedVersion;

        public ParticipationUpdate(BigDecimal quantity, Integer expectedVersion) {
            this.quantity = quantity;
            this.expectedVersion = expectedVersion;
        }
    }

    /**
     * Exception creation body that can reference a follow-up, demand or group buy; nothing here
     * requires exactly one of them.
     */
    public static class ExceptionCreate {
        public String type;
        public String description;
        public Long followUpId;
        public Long demandId;
        public Long groupBuyId;
    }

    /**
     * Customer answer to an exception: a decision string plus free-text feedback.
     */
    public static class FeedbackRequest {
        public String decision;
        public String feedback;
    }
}
