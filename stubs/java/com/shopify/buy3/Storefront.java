// Stands in for the Shopify Mobile Buy SDK buy3 (com.shopify.mobilebuysdk:buy3, not served by the registry):
// Storefront, the SDK's generated model of Shopify's Storefront GraphQL schema, cut down to the types, fields,
// arguments and inputs this app uses. Query builders (XQuery) write the GraphQL text, with the field names and
// argument names of the schema; response objects (X) read the response JSON; inputs (XInput) are written into
// the query as input object literals. As in the SDK, builders of Node types select "id" by themselves and builders
// of interfaces select "__typename", so that the response objects can be told apart.
package com.shopify.buy3;

import com.google.gson.JsonObject;
import com.shopify.graphql.support.AbstractResponse;
import com.shopify.graphql.support.Arguments;
import com.shopify.graphql.support.ID;
import com.shopify.graphql.support.InputValue;
import com.shopify.graphql.support.Query;
import com.shopify.graphql.support.Query.Definition;

import org.joda.time.DateTime;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Builds the text of Storefront GraphQL operations and reads their responses. query() and
 * mutation() open a StringBuilder with openDocument and construct the root builder on it. They
 * then let the caller's Definition append the selection and finally close the outer brace, so the
 * returned builder's text is complete only after the callback has returned. Response classes wrap
 * the JsonObject of one field. node() and discountApplication() choose the concrete class from
 * __typename, and each enum's fromGraphQl goes through enumFrom. Selection and argument callbacks
 * here are the generic Definition<T>, where the SDK declares a separate interface per builder,
 * such as QueryRootQueryDefinition. Kotlin lambdas fit either, but Java code that names the SDK's
 * interfaces does not compile against this class.
 */
public class Storefront {

    // ---------------------------------------------------------------- documents

    public static QueryRootQuery query(Definition<QueryRootQuery> queryDef) {
        return query(null, queryDef);
    }

    public static QueryRootQuery query(List<InContextDirective> directives, Definition<QueryRootQuery> queryDef) {
        StringBuilder queryString = new StringBuilder();
        openDocument(queryString, "query", directives);
        QueryRootQuery query = new QueryRootQuery(queryString);
        queryDef.define(query);
        queryString.append('}');
        return query;
    }

    public static MutationQuery mutation(Definition<MutationQuery> queryDef) {
        return mutation(null, queryDef);
    }

    public static MutationQuery mutation(List<InContextDirective> directives, Definition<MutationQuery> queryDef) {
        StringBuilder queryString = new StringBuilder();
        openDocument(queryString, "mutation", directives);
        MutationQuery query = new MutationQuery(queryString);
        queryDef.define(query);
        queryString.append('}');
        return query;
    }

    private static void openDocument(StringBuilder out, String operation, List<InContextDirective> directives) {
        boolean hasDirectives = directives != null && !directives.isEmpty();
        if (hasDirectives || operation.equals("mutation")) out.append(operation);
        if (hasDirectives) {
            for (InContextDirective directive : directives) out.append(' ').append(directive);
        }
        out.append('{');
    }

    /** @inContext(country: ...): prices and availability of the operation in that country's market */
    public static class InContextDirective implements Serializable {
        private CountryCode country;

        public CountryCode getCountry() { return country; }

        public InContextDirective setCountry(CountryCode country) {
            this.country = country;
            return this;
        }

        @Override
        public String toString() {
            LinkedHashMap<String, Object> arguments = new LinkedHashMap<>();
            arguments.put("country", country);
            StringBuilder out = new StringBuilder("@inContext");
            Query.appendArguments(out, arguments);
            return out.toString();
        }
    }

    private static LinkedHashMap<String, Object> args(Object... namesAndValues) {
        LinkedHashMap<String, Object> arguments = new LinkedHashMap<>();
        for (int i = 0; i < namesAndValues.length; i += 2) arguments.put((String) namesAndValues[i], namesAndValues[i + 1]);
        return arguments;
    }

    private static <A extends Arguments> LinkedHashMap<String, Object> args(A arguments, Definition<A> argsDef,
                                                                            LinkedHashMap<String, Object> required) {
        argsDef.define(arguments);
        return arguments.withRequired(required);
    }

    private static <E extends Enum<E>> E enumFrom(Class<E> type, String value, E unknown) {
        try {
            // Enum.valueOf throws NullPointerException, not IllegalArgumentException, when the
            // name is null, so that case is not caught and every fromGraphQl(null) throws here.
            // The SDK's generated fromGraphQl returns null for null and UNKNOWN_VALUE for a name
            // it does not know.
            return Enum.valueOf(type, value);
        } catch (IllegalArgumentException e) {
            return unknown;
        }
    }

    // ---------------------------------------------------------------- roots

    public static class QueryRootQuery extends Query<QueryRootQuery> {
        QueryRootQuery(StringBuilder queryBuilder) { super(queryBuilder); }

        public QueryRootQuery customer(String customerAccessToken, Definition<CustomerQuery> queryDef) {
            return field("customer", args("customerAccessToken", customerAccessToken), CustomerQuery::new, queryDef);
        }

        public QueryRootQuery node(ID id, Definition<NodeQuery> queryDef) {
            return field("node", args("id", id), NodeQuery::new, queryDef);
        }
    }

    public static class QueryRoot extends AbstractResponse<QueryRoot> {
        public QueryRoot(JsonObject json) { super(json); }

        public Customer getCustomer() { return object("customer", Customer::new); }

        public Node getNode() { return object("node", Storefront::node); }
    }

    public static class MutationQuery extends Query<MutationQuery> {
        MutationQuery(StringBuilder queryBuilder) { super(queryBuilder); }

        public MutationQuery checkoutAttributesUpdateV2(ID checkoutId, CheckoutAttributesUpdateV2Input input,
                                                        Definition<CheckoutAttributesUpdateV2PayloadQuery> queryDef) {
            return field("checkoutAttributesUpdateV2", args("checkoutId", checkoutId, "input", input),
                    CheckoutAttributesUpdateV2PayloadQuery::new, queryDef);
        }

        public MutationQuery checkoutCreate(CheckoutCreateInput input, Definition<CheckoutCreatePayloadQuery> queryDef) {
            return field("checkoutCreate", args("input", input), CheckoutCreatePayloadQuery::new, queryDef);
        }

        public MutationQuery checkoutDiscountCodeApplyV2(String discountCode, ID checkoutId,
                                                         Definition<CheckoutDiscountCodeApplyV2PayloadQuery> queryDef) {
            return field("checkoutDiscountCodeApplyV2", args("discountCode", discountCode, "checkoutId", checkoutId),
                    CheckoutDiscountCodeApplyV2PayloadQuery::new, queryDef);
        }

        public MutationQuery checkoutDiscountCodeRemove(ID checkoutId,
                                                        Definition<CheckoutDiscountCodeRemovePayloadQuery> queryDef) {
            return field("checkoutDiscountCodeRemove", args("checkoutId", checkoutId),
                    CheckoutDiscountCodeRemovePayloadQuery::new, queryDef);
        }

        public MutationQuery checkoutEmailUpdateV2(ID checkoutId, String email,
                                                   Definition<CheckoutEmailUpdateV2PayloadQuery> queryDef) {
            return field("checkoutEmailUpdateV2", args("checkoutId", checkoutId, "email", email),
                    CheckoutEmailUpdateV2PayloadQuery::new, queryDef);
        }

        public MutationQuery checkoutGiftCardRemoveV2(ID appliedGiftCardId, ID checkoutId,
                                                      Definition<CheckoutGiftCardRemoveV2PayloadQuery> queryDef) {
            return field("checkoutGiftCardRemoveV2", args("appliedGiftCardId", appliedGiftCardId, "checkoutId", checkoutId),
                    CheckoutGiftCardRemoveV2PayloadQuery::new, queryDef);
        }

        public MutationQuery checkoutGiftCardsAppend(List<String> giftCardCodes, ID checkoutId,
                                                     Definition<CheckoutGiftCardsAppendPayloadQuery> queryDef) {
            return field("checkoutGiftCardsAppend", args("giftCardCodes", giftCardCodes, "checkoutId", checkoutId),
                    CheckoutGiftCardsAppendPayloadQuery::new, queryDef);
        }

        public MutationQuery checkoutLineItemsReplace(List<CheckoutLineItemInput> lineItems, ID checkoutId,
                                                      Definition<CheckoutLineItemsReplacePayloadQuery> queryDef) {
            return field("checkoutLineItemsReplace", args("lineItems", lineItems, "checkoutId", checkoutId),
                    CheckoutLineItemsReplacePayloadQuery::new, queryDef);
        }

        public MutationQuery checkoutShippingAddressUpdateV2(MailingAddressInput shippingAddress, ID checkoutId,
                                                             Definition<CheckoutShippingAddressUpdateV2PayloadQuery> queryDef) {
            return field("checkoutShippingAddressUpdateV2", args("shippingAddress", shippingAddress, "checkoutId", checkoutId),
                    CheckoutShippingAddressUpdateV2PayloadQuery::new, queryDef);
        }

        public MutationQuery checkoutShippingLineUpdate(ID checkoutId, String shippingRateHandle,
                                                        Definition<CheckoutShippingLineUpdatePayloadQuery> queryDef) {
            return field("checkoutShippingLineUpdate", args("checkoutId", checkoutId, "shippingRateHandle", shippingRateHandle),
                    CheckoutShippingLineUpdatePayloadQuery::new, queryDef);
        }

        public MutationQuery customerAccessTokenCreate(CustomerAccessTokenCreateInput input,
                                                       Definition<CustomerAccessTokenCreatePayloadQuery> queryDef) {
            return field("customerAccessTokenCreate", args("input", input), CustomerAccessTokenCreatePayloadQuery::new, queryDef);
        }

        public MutationQuery customerAccessTokenCreateWithMultipass(String multipassToken,
                                                                    Definition<CustomerAccessTokenCreateWithMultipassPayloadQuery> queryDef) {
            return field("customerAccessTokenCreateWithMultipass", args("multipassToken", multipassToken),
                    CustomerAccessTokenCreateWithMultipassPayloadQuery::new, queryDef);
        }

        public MutationQuery customerAccessTokenRenew(String customerAccessToken,
                                                      Definition<CustomerAccessTokenRenewPayloadQuery> queryDef) {
            return field("customerAccessTokenRenew", args("customerAccessToken", customerAccessToken),
                    CustomerAccessTokenRenewPayloadQuery::new, queryDef);
        }

        public MutationQuery customerAddressCreate(String customerAccessToken, MailingAddressInput address,
                                                   Definition<CustomerAddressCreatePayloadQuery> queryDef) {
            return field("customerAddressCreate", args("customerAccessToken", customerAccessToken, "address", address),
                    CustomerAddressCreatePayloadQuery::new, queryDef);
        }

        public MutationQuery customerAddressDelete(ID id, String customerAccessToken,
                                                   Definition<CustomerAddressDeletePayloadQuery> queryDef) {
            return field("customerAddressDelete", args("id", id, "customerAccessToken", customerAccessToken),
                    CustomerAddressDeletePayloadQuery::new, queryDef);
        }

        public MutationQuery customerAddressUpdate(String customerAccessToken, ID id, MailingAddressInput address,
                                                   Definition<CustomerAddressUpdatePayloadQuery> queryDef) {
            return field("customerAddressUpdate", args("customerAccessToken", customerAccessToken, "id", id, "address", address),
                    CustomerAddressUpdatePayloadQuery::new, queryDef);
        }

        public MutationQuery customerCreate(CustomerCreateInput input, Definition<CustomerCreatePayloadQuery> queryDef) {
            return field("customerCreate", args("input", input), CustomerCreatePayloadQuery::new, queryDef);
        }

        public MutationQuery customerRecover(String email, Definition<CustomerRecoverPayloadQuery> queryDef) {
            return field("customerRecover", args("email", email), CustomerRecoverPayloadQuery::new, queryDef);
        }

        public MutationQuery customerUpdate(String customerAccessToken, CustomerUpdateInput customer,
                                            Definition<CustomerUpdatePayloadQuery> queryDef) {
            return field("customerUpdate", args("customerAccessToken", customerAccessToken, "customer", customer),
                    CustomerUpdatePayloadQuery::new, queryDef);
        }
    }

    public static class Mutation extends AbstractResponse<Mutation> {
        public Mutation(JsonObject json) { super(json); }

        public CheckoutCreatePayload getCheckoutCreate() { return object("checkoutCreate", CheckoutCreatePayload::new); }

        public CheckoutDiscountCodeApplyV2Payload getCheckoutDiscountCodeApplyV2() {
            return object("checkoutDiscountCodeApplyV2", CheckoutDiscountCodeApplyV2Payload::new);
        }

        public CheckoutDiscountCodeRemovePayload getCheckoutDiscountCodeRemove() {
            return object("checkoutDiscountCodeRemove", CheckoutDiscountCodeRemovePayload::new);
        }

        public CheckoutGiftCardRemoveV2Payload getCheckoutGiftCardRemoveV2() {
            return object("checkoutGiftCardRemoveV2", CheckoutGiftCardRemoveV2Payload::new);
        }

        public CheckoutGiftCardsAppendPayload getCheckoutGiftCardsAppend() {
            return object("checkoutGiftCardsAppend", CheckoutGiftCardsAppendPayload::new);
        }

        public CheckoutLineItemsReplacePayload getCheckoutLineItemsReplace() {
            return object("checkoutLineItemsReplace", CheckoutLineItemsReplacePayload::new);
        }

        public CheckoutShippingLineUpdatePayload getCheckoutShippingLineUpdate() {
            return object("checkoutShippingLineUpdate", CheckoutShippingLineUpdatePayload::new);
        }

        public CustomerAccessTokenCreatePayload getCustomerAccessTokenCreate() {
            return object("customerAccessTokenCreate", CustomerAccessTokenCreatePayload::new);
        }

        public CustomerAccessTokenCreateWithMultipassPayload getCustomerAccessTokenCreateWithMultipass() {
            return object("customerAccessTokenCreateWithMultipass", CustomerAccessTokenCreateWithMultipassPayload::new);
        }

        public CustomerAccessTokenRenewPayload getCustomerAccessTokenRenew() {
            return object("customerAccessTokenRenew", CustomerAccessTokenRenewPayload::new);
        }

        public CustomerAddressCreatePayload getCustomerAddressCreate() {
            return object("customerAddressCreate", CustomerAddressCreatePayload::new);
        }

        public CustomerAddressDeletePayload getCustomerAddressDelete() {
            return object("customerAddressDelete", CustomerAddressDeletePayload::new);
        }

        public CustomerAddressUpdatePayload getCustomerAddressUpdate() {
            return object("customerAddressUpdate", CustomerAddressUpdatePayload::new);
        }

        public CustomerCreatePayload getCustomerCreate() { return object("customerCreate", CustomerCreatePayload::new); }

        public CustomerRecoverPayload getCustomerRecover() { return object("customerRecover", CustomerRecoverPayload::new); }

        public CustomerUpdatePayload getCustomerUpdate() { return object("customerUpdate", CustomerUpdatePayload::new); }
    }

    // ---------------------------------------------------------------- checkout mutation payloads

    /** The payloads of the checkout mutations: the checkout after the change, and what was wrong with the input */
    public abstract static class CheckoutPayloadQuery<T extends CheckoutPayloadQuery<T>> extends Query<T> {
        CheckoutPayloadQuery(StringBuilder queryBuilder) { super(queryBuilder); }

        public T checkout(Definition<CheckoutQuery> queryDef) {
            return field("checkout", null, CheckoutQuery::new, queryDef);
        }

        public T checkoutUserErrors(Definition<CheckoutUserErrorQuery> queryDef) {
            return field("checkoutUserErrors", null, CheckoutUserErrorQuery::new, queryDef);
        }
    }

    public abstract static class CheckoutPayload<T extends CheckoutPayload<T>> extends AbstractResponse<T> {
        CheckoutPayload(JsonObject json) { super(json); }

        public Checkout getCheckout() { return object("checkout", Checkout::new); }

        public List<CheckoutUserError> getCheckoutUserErrors() { return list("checkoutUserErrors", CheckoutUserError::new); }
    }

    public static class CheckoutAttributesUpdateV2PayloadQuery extends CheckoutPayloadQuery<CheckoutAttributesUpdateV2PayloadQuery> {
        CheckoutAttributesUpdateV2PayloadQuery(StringBuilder queryBuilder) { super(queryBuilder); }
    }

    public static class CheckoutCreatePayloadQuery extends CheckoutPayloadQuery<CheckoutCreatePayloadQuery> {
        CheckoutCreatePayloadQuery(StringBuilder queryBuilder) { super(queryBuilder); }
    }

    public static class CheckoutCreatePayload extends CheckoutPayload<CheckoutCreatePayload> {
        public CheckoutCreatePayload(JsonObject json) { super(json); }
    }

    public static class CheckoutDiscountCodeApplyV2PayloadQuery extends CheckoutPayloadQuery<CheckoutDiscountCodeApplyV2PayloadQuery> {
        CheckoutDiscountCodeApplyV2PayloadQuery(StringBuilder queryBuilder) { super(queryBuilder); }
    }

    public static class CheckoutDiscountCodeApplyV2Payload extends CheckoutPayload<CheckoutDiscountCodeApplyV2Payload> {
        public CheckoutDiscountCodeApplyV2Payload(JsonObject json) { super(json); }
    }

    public static class CheckoutDiscountCodeRemovePayloadQuery extends CheckoutPayloadQuery<CheckoutDiscountCodeRemovePayloadQuery> {
        CheckoutDiscountCodeRemovePayloadQuery(StringBuilder queryBuilder) { super(queryBuilder); }
    }

    public static class CheckoutDiscountCodeRemovePayload extends CheckoutPayload<CheckoutDiscountCodeRemovePayload> {
        public CheckoutDiscountCodeRemovePayload(JsonObject json) { super(json); }
    }

    public static class CheckoutEmailUpdateV2PayloadQuery extends CheckoutPayloadQuery<CheckoutEmailUpdateV2PayloadQuery> {
        CheckoutEmailUpdateV2PayloadQuery(StringBuilder queryBuilder) { super(queryBuilder); }
    }

    public static class CheckoutGiftCardRemoveV2PayloadQuery extends CheckoutPayloadQuery<CheckoutGiftCardRemoveV2PayloadQuery> {
        CheckoutGiftCardRemoveV2PayloadQuery(StringBuilder queryBuilder) { super(queryBuilder); }
    }

    public static class CheckoutGiftCardRemoveV2Payload extends CheckoutPayload<CheckoutGiftCardRemoveV2Payload> {
        public CheckoutGiftCardRemoveV2Payload(JsonObject json) { super(json); }
    }

    public static class CheckoutGiftCardsAppendPayloadQuery extends CheckoutPayloadQuery<CheckoutGiftCardsAppendPayloadQuery> {
        CheckoutGiftCardsAppendPayloadQuery(StringBuilder queryBuilder) { super(queryBuilder); }
    }

    public static class CheckoutGiftCardsAppendPayload extends CheckoutPayload<CheckoutGiftCardsAppendPayload> {
        public CheckoutGiftCardsAppendPayload(JsonObject json) { super(json); }
    }

    public static class CheckoutShippingAddressUpdateV2PayloadQuery extends CheckoutPayloadQuery<CheckoutShippingAddressUpdateV2PayloadQuery> {
        CheckoutShippingAddressUpdateV2PayloadQuery(StringBuilder queryBuilder) { super(queryBuilder); }
    }

    public static class CheckoutShippingLineUpdatePayloadQuery extends CheckoutPayloadQuery<CheckoutShippingLineUpdatePayloadQuery> {
        CheckoutShippingLineUpdatePayloadQuery(StringBuilder queryBuilder) { super(queryBuilder); }
    }

    public static class CheckoutShippingLineUpdatePayload extends CheckoutPayload<CheckoutShippingLineUpdatePayload> {
        public CheckoutShippingLineUpdatePayload(JsonObject json) { super(json); }
    }

    /** checkoutLineItemsReplace reports its errors under userErrors (of type CheckoutUserError) */
    public static class CheckoutLineItemsReplacePayloadQuery extends Query<CheckoutLineItemsReplacePayloadQuery> {
        CheckoutLineItemsReplacePayloadQuery(StringBuilder queryBuilder) { super(queryBuilder); }

        public CheckoutLineItemsReplacePayloadQuery checkout(Definition<CheckoutQuery> queryDef) {
            return field("checkout", null, CheckoutQuery::new, queryDef);
        }

        public CheckoutLineItemsReplacePayloadQuery userErrors(Definition<CheckoutUserErrorQuery> queryDef) {
            return field("userErrors", null, CheckoutUserErrorQuery::new, queryDef);
        }
    }

    public static class CheckoutLineItemsReplacePayload extends AbstractResponse<CheckoutLineItemsReplacePayload> {
        public CheckoutLineItemsReplacePayload(JsonObject json) { super(json); }

        public Checkout getCheckout() { return object("checkout", Checkout::new); }

        public List<CheckoutUserError> getUserErrors() { return list("userErrors", CheckoutUserError::new); }
    }

    // ---------------------------------------------------------------- customer mutation payloads

    /** The payloads of the customer mutations report what was wrong with the input as customerUserErrors */
    public abstract static class CustomerPayloadQuery<T extends CustomerPayloadQuery<T>> extends Query<T> {
        CustomerPayloadQuery(StringBuilder queryBuilder) { super(queryBuilder); }

        public T customerUserErrors(Definition<CustomerUserErrorQuery> queryDef) {
            return field("customerUserErrors", null, CustomerUserErrorQuery::new, queryDef);
        }
    }

    public abstract static class CustomerPayload<T extends CustomerPayload<T>> extends AbstractResponse<T> {
        CustomerPayload(JsonObject json) { super(json); }

        public List<CustomerUserError> getCustomerUserErrors() { return list("customerUserErrors", CustomerUserError::new); }
    }

    public static class CustomerAccessTokenCreatePayloadQuery extends CustomerPayloadQuery<CustomerAccessTokenCreatePayloadQuery> {
        CustomerAccessTokenCreatePayloadQuery(StringBuilder queryBuilder) { super(queryBuilder); }

        public CustomerAccessTokenCreatePayloadQuery customerAccessToken(Definition<CustomerAccessTokenQuery> queryDef) {
            return field("customerAccessToken", null, CustomerAccessTokenQuery::new, queryDef);
        }
    }

    public static class CustomerAccessTokenCreatePayload extends CustomerPayload<CustomerAccessTokenCreatePayload> {
        public CustomerAccessTokenCreatePayload(JsonObject json) { super(json); }

        public CustomerAccessToken getCustomerAccessToken() { return object("customerAccessToken", CustomerAccessToken::new); }
    }

    public static class CustomerAccessTokenCreateWithMultipassPayloadQuery
            extends CustomerPayloadQuery<CustomerAccessTokenCreateWithMultipassPayloadQuery> {
        CustomerAccessTokenCreateWithMultipassPayloadQuery(StringBuilder queryBuilder) { super(queryBuilder); }

        public CustomerAccessTokenCreateWithMultipassPayloadQuery customerAccessToken(Definition<CustomerAccessTokenQuery> queryDef) {
            return field("customerAccessToken", null, CustomerAccessTokenQuery::new, queryDef);
        }
    }

    public static class CustomerAccessTokenCreateWithMultipassPayload extends CustomerPayload<CustomerAccessTokenCreateWithMultipassPayload> {
        public CustomerAccessTokenCreateWithMultipassPayload(JsonObject json) { super(json); }

        public CustomerAccessToken getCustomerAccessToken() { return object("customerAccessToken", CustomerAccessToken::new); }
    }

    /** customerAccessTokenRenew reports its errors under userErrors (of type UserError) */
    public static class CustomerAccessTokenRenewPayloadQuery extends Query<CustomerAccessTokenRenewPayloadQuery> {
        CustomerAccessTokenRenewPayloadQuery(StringBuilder queryBuilder) { super(queryBuilder); }

        public CustomerAccessTokenRenewPayloadQuery customerAccessToken(Definition<CustomerAccessTokenQuery> queryDef) {
            return field("customerAccessToken", null, CustomerAccessTokenQuery::new, queryDef);
        }

        public CustomerAccessTokenRenewPayloadQuery userErrors(Definition<UserErrorQuery> queryDef) {
            return field("userErrors", null, UserErrorQuery::new, queryDef);
        }
    }

    public static class CustomerAccessTokenRenewPayload extends AbstractResponse<CustomerAccessTokenRenewPayload> {
        public CustomerAccessTokenRenewPayload(JsonObject json) { super(json); }

        public CustomerAccessToken getCustomerAccessToken() { return object("customerAccessToken", CustomerAccessToken::new); }

        public List<UserError> getUserErrors() { return list("userErrors", UserError::new); }
    }

    public static class CustomerAddressCreatePayloadQuery extends CustomerPayloadQuery<CustomerAddressCreatePayloadQuery> {
        CustomerAddressCreatePayloadQuery(StringBuilder queryBuilder) { super(queryBuilder); }

        public CustomerAddressCreatePayloadQuery customerAddress(Definition<MailingAddressQuery> queryDef) {
            return field("customerAddress", null, MailingAddressQuery::new, queryDef);
        }
    }

    public static class CustomerAddressCreatePayload extends CustomerPayload<CustomerAddressCreatePayload> {
        public CustomerAddressCreatePayload(JsonObject json) { super(json); }

        public MailingAddress getCustomerAddress() { return object("customerAddress", MailingAddress::new); }
    }

    public static class CustomerAddressUpdatePayloadQuery extends CustomerPayloadQuery<CustomerAddressUpdatePayloadQuery> {
        CustomerAddressUpdatePayloadQuery(StringBuilder queryBuilder) { super(queryBuilder); }

        public CustomerAddressUpdatePayloadQuery customerAddress(Definition<MailingAddressQuery> queryDef) {
            return field("customerAddress", null, MailingAddressQuery::new, queryDef);
        }
    }

    public static class CustomerAddressUpdatePayload extends CustomerPayload<CustomerAddressUpdatePayload> {
        public CustomerAddressUpdatePayload(JsonObject json) { super(json); }

        public MailingAddress getCustomerAddress() { return object("customerAddress", MailingAddress::new); }
    }

    public static class CustomerAddressDeletePayloadQuery extends CustomerPayloadQuery<CustomerAddressDeletePayloadQuery> {
        CustomerAddressDeletePayloadQuery(StringBuilder queryBuilder) { super(queryBuilder); }

        public CustomerAddressDeletePayloadQuery deletedCustomerAddressId() { return field("deletedCustomerAddressId"); }
    }

    public static class CustomerAddressDeletePayload extends CustomerPayload<CustomerAddressDeletePayload> {
        public CustomerAddressDeletePayload(JsonObject json) { super(json); }

        public String getDeletedCustomerAddressId() { return str("deletedCustomerAddressId"); }
    }

    public static class CustomerCreatePayloadQuery extends CustomerPayloadQuery<CustomerCreatePayloadQuery> {
        CustomerCreatePayloadQuery(StringBuilder queryBuilder) { super(queryBuilder); }

        public CustomerCreatePayloadQuery customer(Definition<CustomerQuery> queryDef) {
            return field("customer", null, CustomerQuery::new, queryDef);
        }
    }

    public static class CustomerCreatePayload extends CustomerPayload<CustomerCreatePayload> {
        public CustomerCreatePayload(JsonObject json) { super(json); }

        public Customer getCustomer() { return object("customer", Customer::new); }
    }

    public static class CustomerRecoverPayloadQuery extends CustomerPayloadQuery<CustomerRecoverPayloadQuery> {
        CustomerRecoverPayloadQuery(StringBuilder queryBuilder) { super(queryBuilder); }
    }

    public static class CustomerRecoverPayload extends CustomerPayload<CustomerRecoverPayload> {
        public CustomerRecoverPayload(JsonObject json) { super(json); }
    }

    public static class CustomerUpdatePayloadQuery extends CustomerPayloadQuery<CustomerUpdatePayloadQuery> {
        CustomerUpdatePayloadQuery(StringBuilder queryBuilder) { super(queryBuilder); }

        public CustomerUpdatePayloadQuery customer(Definition<CustomerQuery> queryDef) {
            return field("customer", null, CustomerQuery::new, queryDef);
        }
    }

    public static class CustomerUpdatePayload extends CustomerPayload<CustomerUpdatePayload> {
        public CustomerUpdatePayload(JsonObject json) { super(json); }

        public Customer getCustomer() { return object("customer", Customer::new); }
    }

    // ---------------------------------------------------------------- errors

    public static class UserErrorQuery extends Query<UserErrorQuery> {
        UserErrorQuery(StringBuilder queryBuilder) { super(queryBuilder); }

        public UserErrorQuery field() { return field("field"); }

        public UserErrorQuery message() { return field("message"); }
    }

    public static class UserError extends AbstractResponse<UserError> {
        public UserError(JsonObject json) { super(json); }

        public List<String> getField() { return strings("field"); }

        public String getMessage() { return str("message"); }
    }

    public static class CustomerUserErrorQuery extends Query<CustomerUserErrorQuery> {
        CustomerUserErrorQuery(StringBuilder queryBuilder) { super(queryBuilder); }

        public CustomerUserErrorQuery field() { return field("field"); }

        public CustomerUserErrorQuery message() { return field("message"); }
    }

    public static class CustomerUserError extends AbstractResponse<CustomerUserError> {
        public CustomerUserError(JsonObject json) { super(json); }

        public List<String> getField() { return strings("field"); }

        public String getMessage() { return str("message"); }
    }

    public static class CheckoutUserErrorQuery extends Query<CheckoutUserErrorQuery> {
        CheckoutUserErrorQuery(StringBuilder queryBuilder) { super(queryBuilder); }

        public CheckoutUserErrorQuery code() { return field("code"); }

        public CheckoutUserErrorQuery field() { return field("field"); }

        public CheckoutUserErrorQuery message() { return field("message"); }
    }

    public static class CheckoutUserError extends AbstractResponse<CheckoutUserError> {
        public CheckoutUserError(JsonObject json) { super(json); }

        public CheckoutErrorCode getCode() { return enumValue("code", CheckoutErrorCode::fromGraphQl); }

        public List<String> getField() { return strings("field"); }

        public String getMessage() { return str("message"); }
    }

    // ---------------------------------------------------------------- customer

    public static class CustomerQuery extends Query<CustomerQuery> {
        CustomerQuery(StringBuilder queryBuilder) { super(queryBuilder); }

        public class AddressesArguments extends Arguments {
            public AddressesArguments first(Integer value) {
                put("first", value);
                return this;
            }
        }

        public CustomerQuery addresses(Definition<AddressesArguments> argsDef, Definition<MailingAddressConnectionQuery> queryDef) {
            return field("addresses", args(new AddressesArguments(), argsDef, args()), MailingAddressConnectionQuery::new, queryDef);
        }

        public CustomerQuery defaultAddress(Definition<MailingAddressQuery> queryDef) {
            return field("defaultAddress", null, MailingAddressQuery::new, queryDef);
        }

        public CustomerQuery email() { return field("email"); }

        public CustomerQuery firstName() { return field("firstName"); }

        public CustomerQuery id() { return field("id"); }

        public CustomerQuery lastName() { return field("lastName"); }

        public CustomerQuery phone() { return field("phone"); }

        public CustomerQuery tags() { return field("tags"); }
    }

    public static class Customer extends AbstractResponse<Customer> {
        public Customer(JsonObject json) { super(json); }

        public MailingAddressConnection getAddresses() { return object("addresses", MailingAddressConnection::new); }

        public MailingAddress getDefaultAddress() { return object("defaultAddress", MailingAddress::new); }

        public String getEmail() { return str("email"); }

        public String getFirstName() { return str("firstName"); }

        public ID getId() { return id("id"); }

        public String getLastName() { return str("lastName"); }

        public String getPhone() { return str("phone"); }

        public List<String> getTags() { return strings("tags"); }
    }

    public static class CustomerAccessTokenQuery extends Query<CustomerAccessTokenQuery> {
        CustomerAccessTokenQuery(StringBuilder queryBuilder) { super(queryBuilder); }

        public CustomerAccessTokenQuery accessToken() { return field("accessToken"); }

        public CustomerAccessTokenQuery expiresAt() { return field("expiresAt"); }
    }

    public static class CustomerAccessToken extends AbstractResponse<CustomerAccessToken> {
        public CustomerAccessToken(JsonObject json) { super(json); }

        public String getAccessToken() { return str("accessToken"); }

        public DateTime getExpiresAt() { return dateTime("expiresAt"); }
    }

    // ---------------------------------------------------------------- addresses

    public static class MailingAddressConnectionQuery extends Query<MailingAddressConnectionQuery> {
        MailingAddressConnectionQuery(StringBuilder queryBuilder) { super(queryBuilder); }

        public MailingAddressConnectionQuery edges(Definition<MailingAddressEdgeQuery> queryDef) {
            return field("edges", null, MailingAddressEdgeQuery::new, queryDef);
        }
    }

    public static class MailingAddressConnection extends AbstractResponse<MailingAddressConnection> {
        public MailingAddressConnection(JsonObject json) { super(json); }

        public List<MailingAddressEdge> getEdges() { return list("edges", MailingAddressEdge::new); }
    }

    public static class MailingAddressEdgeQuery extends Query<MailingAddressEdgeQuery> {
        MailingAddressEdgeQuery(StringBuilder queryBuilder) { super(queryBuilder); }

        public MailingAddressEdgeQuery node(Definition<MailingAddressQuery> queryDef) {
            return field("node", null, MailingAddressQuery::new, queryDef);
        }
    }

    public static class MailingAddressEdge extends AbstractResponse<MailingAddressEdge> {
        public MailingAddressEdge(JsonObject json) { super(json); }

        public MailingAddress getNode() { return object("node", MailingAddress::new); }
    }

    /** MailingAddress is a Node: its id is selected by itself */
    public static class MailingAddressQuery extends Query<MailingAddressQuery> {
        MailingAddressQuery(StringBuilder queryBuilder) {
            super(queryBuilder);
            startField("id");
        }

        public MailingAddressQuery address1() { return field("address1"); }

        public MailingAddressQuery address2() { return field("address2"); }

        public MailingAddressQuery city() { return field("city"); }

        public MailingAddressQuery company() { return field("company"); }

        public MailingAddressQuery country() { return field("country"); }

        public MailingAddressQuery countryCodeV2() { return field("countryCodeV2"); }

        public MailingAddressQuery firstName() { return field("firstName"); }

        public MailingAddressQuery lastName() { return field("lastName"); }

        public MailingAddressQuery name() { return field("name"); }

        public MailingAddressQuery phone() { return field("phone"); }

        public MailingAddressQuery province() { return field("province"); }

        public MailingAddressQuery zip() { return field("zip"); }
    }

    public static class MailingAddress extends AbstractResponse<MailingAddress> {
        public MailingAddress(JsonObject json) { super(json); }

        public String getAddress1() { return str("address1"); }

        public String getAddress2() { return str("address2"); }

        public String getCity() { return str("city"); }

        public String getCompany() { return str("company"); }

        public String getCountry() { return str("country"); }

        public CountryCode getCountryCodeV2() { return enumValue("countryCodeV2", CountryCode::fromGraphQl); }

        public String getFirstName() { return str("firstName"); }

        public ID getId() { return id("id"); }

        public String getLastName() { return str("lastName"); }

        public String getName() { return str("name"); }

        public String getPhone() { return str("phone"); }

        public String getProvince() { return str("province"); }

        public String getZip() { return str("zip"); }
    }

    // ---------------------------------------------------------------- nodes

    /** An object with an ID, fetched with node(id:) */
    public interface Node {
        ID getId();

        String getGraphQlTypeName();
    }

    static Node node(JsonObject json) {
        String typeName = json.has("__typename") ? json.get("__typename").getAsString() : "";
        switch (typeName) {
            case "Checkout": return new Checkout(json);
            default: return new UnknownNode(json);
        }
    }

    /** A node of a type the app does not select fields of */
    public static class UnknownNode extends AbstractResponse<UnknownNode> implements Node {
        public UnknownNode(JsonObject json) { super(json); }

        public ID getId() { return id("id"); }

        @Override
        public String getGraphQlTypeName() {
            return responseData.has("__typename") ? responseData.get("__typename").getAsString() : "Node";
        }
    }

    public static class NodeQuery extends Query<NodeQuery> {
        NodeQuery(StringBuilder queryBuilder) {
            super(queryBuilder);
            startField("id");
            startField("__typename");
        }

        public NodeQuery onCheckout(Definition<CheckoutQuery> queryDef) {
            return fragment("Checkout", CheckoutQuery::new, queryDef);
        }
    }

    // ---------------------------------------------------------------- checkout

    /** Checkout is a Node: its id is selected by itself */
    public static class CheckoutQuery extends Query<CheckoutQuery> {
        CheckoutQuery(StringBuilder queryBuilder) {
            super(queryBuilder);
            startField("id");
        }

        public class LineItemsArguments extends Arguments {
            public LineItemsArguments first(Integer value) {
                put("first", value);
                return this;
            }
        }

        public CheckoutQuery appliedGiftCards(Definition<AppliedGiftCardQuery> queryDef) {
            return field("appliedGiftCards", null, AppliedGiftCardQuery::new, queryDef);
        }

        public CheckoutQuery availableShippingRates(Definition<AvailableShippingRatesQuery> queryDef) {
            return field("availableShippingRates", null, AvailableShippingRatesQuery::new, queryDef);
        }

        public CheckoutQuery completedAt() { return field("completedAt"); }

        public CheckoutQuery currencyCode() { return field("currencyCode"); }

        public CheckoutQuery email() { return field("email"); }

        public CheckoutQuery lineItems(Definition<LineItemsArguments> argsDef, Definition<CheckoutLineItemConnectionQuery> queryDef) {
            return field("lineItems", args(new LineItemsArguments(), argsDef, args()), CheckoutLineItemConnectionQuery::new, queryDef);
        }

        public CheckoutQuery note() { return field("note"); }

        public CheckoutQuery order(Definition<OrderQuery> queryDef) {
            return field("order", null, OrderQuery::new, queryDef);
        }

        public CheckoutQuery paymentDue(Definition<MoneyV2Query> queryDef) {
            return field("paymentDue", null, MoneyV2Query::new, queryDef);
        }

        public CheckoutQuery requiresShipping() { return field("requiresShipping"); }

        public CheckoutQuery shippingAddress(Definition<MailingAddressQuery> queryDef) {
            return field("shippingAddress", null, MailingAddressQuery::new, queryDef);
        }

        public CheckoutQuery shippingDiscountAllocations(Definition<DiscountAllocationQuery> queryDef) {
            return field("shippingDiscountAllocations", null, DiscountAllocationQuery::new, queryDef);
        }

        public CheckoutQuery shippingLine(Definition<ShippingRateQuery> queryDef) {
            return field("shippingLine", null, ShippingRateQuery::new, queryDef);
        }

        public CheckoutQuery subtotalPrice(Definition<MoneyV2Query> queryDef) {
            return field("subtotalPrice", null, MoneyV2Query::new, queryDef);
        }

        public CheckoutQuery taxExempt() { return field("taxExempt"); }

        public CheckoutQuery taxesIncluded() { return field("taxesIncluded"); }

        public CheckoutQuery totalDuties(Definition<MoneyV2Query> queryDef) {
            return field("totalDuties", null, MoneyV2Query::new, queryDef);
        }

        public CheckoutQuery totalPrice(Definition<MoneyV2Query> queryDef) {
            return field("totalPrice", null, MoneyV2Query::new, queryDef);
        }

        public CheckoutQuery totalTax(Definition<MoneyV2Query> queryDef) {
            return field("totalTax", null, MoneyV2Query::new, queryDef);
        }

        public CheckoutQuery webUrl() { return field("webUrl"); }
    }

    public static class Checkout extends AbstractResponse<Checkout> implements Node {
        public Checkout(JsonObject json) { super(json); }

        public List<AppliedGiftCard> getAppliedGiftCards() { return list("appliedGiftCards", AppliedGiftCard::new); }

        public AvailableShippingRates getAvailableShippingRates() {
            return object("availableShippingRates", AvailableShippingRates::new);
        }

        public CurrencyCode getCurrencyCode() { return enumValue("currencyCode", CurrencyCode::fromGraphQl); }

        public String getEmail() { return str("email"); }

        public ID getId() { return id("id"); }

        public CheckoutLineItemConnection getLineItems() { return object("lineItems", CheckoutLineItemConnection::new); }

        public String getNote() { return str("note"); }

        public Order getOrder() { return object("order", Order::new); }

        public String getOrderStatusUrl() { return str("orderStatusUrl"); }

        public List<DiscountAllocation> getShippingDiscountAllocations() {
            return list("shippingDiscountAllocations", DiscountAllocation::new);
        }

        public Boolean getTaxesIncluded() { return bool("taxesIncluded"); }

        public MoneyV2 getTotalDuties() { return object("totalDuties", MoneyV2::new); }

        public MoneyV2 getTotalPrice() { return object("totalPrice", MoneyV2::new); }

        public MoneyV2 getTotalPriceV2() { return object("totalPriceV2", MoneyV2::new); }

        public MoneyV2 getTotalTax() { return object("totalTax", MoneyV2::new); }

        public String getWebUrl() { return str("webUrl"); }
    }

    public static class MoneyV2Query extends Query<MoneyV2Query> {
        MoneyV2Query(StringBuilder queryBuilder) { super(queryBuilder); }

        public MoneyV2Query amount() { return field("amount"); }

        public MoneyV2Query currencyCode() { return field("currencyCode"); }
    }

    /** An amount (a decimal number, as text) in a currency */
    public static class MoneyV2 extends AbstractResponse<MoneyV2> {
        public MoneyV2(JsonObject json) { super(json); }

        public String getAmount() { return str("amount"); }

        public CurrencyCode getCurrencyCode() { return enumValue("currencyCode", CurrencyCode::fromGraphQl); }
    }

    /** AppliedGiftCard is a Node: its id is selected by itself */
    public static class AppliedGiftCardQuery extends Query<AppliedGiftCardQuery> {
        AppliedGiftCardQuery(StringBuilder queryBuilder) {
            super(queryBuilder);
            startField("id");
        }

        public AppliedGiftCardQuery amountUsed(Definition<MoneyV2Query> queryDef) {
            return field("amountUsed", null, MoneyV2Query::new, queryDef);
        }

        public AppliedGiftCardQuery balance(Definition<MoneyV2Query> queryDef) {
            return field("balance", null, MoneyV2Query::new, queryDef);
        }
    }

    public static class AppliedGiftCard extends AbstractResponse<AppliedGiftCard> {
        public AppliedGiftCard(JsonObject json) { super(json); }

        public MoneyV2 getAmountUsed() { return object("amountUsed", MoneyV2::new); }

        public ID getId() { return id("id"); }
    }

    public static class CheckoutLineItemConnectionQuery extends Query<CheckoutLineItemConnectionQuery> {
        CheckoutLineItemConnectionQuery(StringBuilder queryBuilder) { super(queryBuilder); }

        public CheckoutLineItemConnectionQuery edges(Definition<CheckoutLineItemEdgeQuery> queryDef) {
            return field("edges", null, CheckoutLineItemEdgeQuery::new, queryDef);
        }
    }

    public static class CheckoutLineItemConnection extends AbstractResponse<CheckoutLineItemConnection> {
        public CheckoutLineItemConnection(JsonObject json) { super(json); }

        public List<CheckoutLineItemEdge> getEdges() { return list("edges", CheckoutLineItemEdge::new); }
    }

    public static class CheckoutLineItemEdgeQuery extends Query<CheckoutLineItemEdgeQuery> {
        CheckoutLineItemEdgeQuery(StringBuilder queryBuilder) { super(queryBuilder); }

        public CheckoutLineItemEdgeQuery node(Definition<CheckoutLineItemQuery> queryDef) {
            return field("node", null, CheckoutLineItemQuery::new, queryDef);
        }
    }

    public static class CheckoutLineItemEdge extends AbstractResponse<CheckoutLineItemEdge> {
        public CheckoutLineItemEdge(JsonObject json) { super(json); }

        public CheckoutLineItem getNode() { return object("node", CheckoutLineItem::new); }
    }

    /** CheckoutLineItem is a Node: its id is selected by itself */
    public static class CheckoutLineItemQuery extends Query<CheckoutLineItemQuery> {
        CheckoutLineItemQuery(StringBuilder queryBuilder) {
            super(queryBuilder);
            startField("id");
        }

        public CheckoutLineItemQuery discountAllocations(Definition<DiscountAllocationQuery> queryDef) {
            return field("discountAllocations", null, DiscountAllocationQuery::new, queryDef);
        }
    }

    public static class CheckoutLineItem extends AbstractResponse<CheckoutLineItem> {
        public CheckoutLineItem(JsonObject json) { super(json); }

        public List<DiscountAllocation> getDiscountAllocations() { return list("discountAllocations", DiscountAllocation::new); }
    }

    public static class AvailableShippingRatesQuery extends Query<AvailableShippingRatesQuery> {
        AvailableShippingRatesQuery(StringBuilder queryBuilder) { super(queryBuilder); }

        public AvailableShippingRatesQuery ready() { return field("ready"); }

        public AvailableShippingRatesQuery shippingRates(Definition<ShippingRateQuery> queryDef) {
            return field("shippingRates", null, ShippingRateQuery::new, queryDef);
        }
    }

    public static class AvailableShippingRates extends AbstractResponse<AvailableShippingRates> {
        public AvailableShippingRates(JsonObject json) { super(json); }

        public List<ShippingRate> getShippingRates() { return list("shippingRates", ShippingRate::new); }
    }

    public static class ShippingRateQuery extends Query<ShippingRateQuery> {
        ShippingRateQuery(StringBuilder queryBuilder) { super(queryBuilder); }

        public ShippingRateQuery handle() { return field("handle"); }

        public ShippingRateQuery price(Definition<MoneyV2Query> queryDef) {
            return field("price", null, MoneyV2Query::new, queryDef);
        }

        public ShippingRateQuery title() { return field("title"); }
    }

    public static class ShippingRate extends AbstractResponse<ShippingRate> {
        public ShippingRate(JsonObject json) { super(json); }

        public String getHandle() { return str("handle"); }

        public MoneyV2 getPrice() { return object("price", MoneyV2::new); }

        public String getTitle() { return str("title"); }
    }

    // ---------------------------------------------------------------- discounts

    public static class DiscountAllocationQuery extends Query<DiscountAllocationQuery> {
        DiscountAllocationQuery(StringBuilder queryBuilder) { super(queryBuilder); }

        public DiscountAllocationQuery allocatedAmount(Definition<MoneyV2Query> queryDef) {
            return field("allocatedAmount", null, MoneyV2Query::new, queryDef);
        }

        public DiscountAllocationQuery discountApplication(Definition<DiscountApplicationQuery> queryDef) {
            return field("discountApplication", null, DiscountApplicationQuery::new, queryDef);
        }
    }

    public static class DiscountAllocation extends AbstractResponse<DiscountAllocation> {
        public DiscountAllocation(JsonObject json) { super(json); }

        public MoneyV2 getAllocatedAmount() { return object("allocatedAmount", MoneyV2::new); }
    }

    /** How a discount was applied; the concrete type comes from __typename, selected by itself */
    public interface DiscountApplication {
        String getGraphQlTypeName();
    }

    static DiscountApplication discountApplication(JsonObject json) {
        String typeName = json.has("__typename") ? json.get("__typename").getAsString() : "";
        switch (typeName) {
            case "DiscountCodeApplication": return new DiscountCodeApplication(json);
            case "ManualDiscountApplication": return new ManualDiscountApplication(json);
            case "ScriptDiscountApplication": return new ScriptDiscountApplication(json);
            default: return new UnknownDiscountApplication(json);
        }
    }

    public static class DiscountApplicationQuery extends Query<DiscountApplicationQuery> {
        DiscountApplicationQuery(StringBuilder queryBuilder) {
            super(queryBuilder);
            startField("__typename");
        }

        public DiscountApplicationQuery onDiscountCodeApplication(Definition<DiscountCodeApplicationQuery> queryDef) {
            return fragment("DiscountCodeApplication", DiscountCodeApplicationQuery::new, queryDef);
        }

        public DiscountApplicationQuery onManualDiscountApplication(Definition<ManualDiscountApplicationQuery> queryDef) {
            return fragment("ManualDiscountApplication", ManualDiscountApplicationQuery::new, queryDef);
        }

        public DiscountApplicationQuery onScriptDiscountApplication(Definition<ScriptDiscountApplicationQuery> queryDef) {
            return fragment("ScriptDiscountApplication", ScriptDiscountApplicationQuery::new, queryDef);
        }
    }

    public static class DiscountCodeApplicationQuery extends Query<DiscountCodeApplicationQuery> {
        DiscountCodeApplicationQuery(StringBuilder queryBuilder) { super(queryBuilder); }

        public DiscountCodeApplicationQuery applicable() { return field("applicable"); }

        public DiscountCodeApplicationQuery code() { return field("code"); }
    }

    public static class DiscountCodeApplication extends AbstractResponse<DiscountCodeApplication> implements DiscountApplication {
        /**
         * Has no getters for code or applicable, although DiscountCodeApplicationQuery selects
         * both. The SDK's DiscountCodeApplication has getCode() and getApplicable(), so the
         * selected values can be read there but not from this class.
         */
        public DiscountCodeApplication(JsonObject json) { super(json); }
    }

    public static class ManualDiscountApplicationQuery extends Query<ManualDiscountApplicationQuery> {
        ManualDiscountApplicationQuery(StringBuilder queryBuilder) { super(queryBuilder); }

        public ManualDiscountApplicationQuery title() { return field("title"); }
    }

    public static class ManualDiscountApplication extends AbstractResponse<ManualDiscountApplication> implements DiscountApplication {
        /**
         * Has no getTitle(), although ManualDiscountApplicationQuery selects title, unlike the SDK
         * class, which exposes it.
         */
        public ManualDiscountApplication(JsonObject json) { super(json); }
    }

    public static class ScriptDiscountApplicationQuery extends Query<ScriptDiscountApplicationQuery> {
        ScriptDiscountApplicationQuery(StringBuilder queryBuilder) { super(queryBuilder); }

        public ScriptDiscountApplicationQuery title() { return field("title"); }
    }

    public static class ScriptDiscountApplication extends AbstractResponse<ScriptDiscountApplication> implements DiscountApplication {
        /**
         * Has no getTitle(), although ScriptDiscountApplicationQuery selects title, unlike the SDK
         * class, which exposes it.
         */
        public ScriptDiscountApplication(JsonObject json) { super(json); }
    }

    /** A discount application of a type the app does not select fields of */
    public static class UnknownDiscountApplication extends AbstractResponse<UnknownDiscountApplication>
            implements DiscountApplication {
        public UnknownDiscountApplication(JsonObject json) { super(json); }

        @Override
        public String getGraphQlTypeName() {
            return responseData.has("__typename") ? responseData.get("__typename").getAsString() : "DiscountApplication";
        }
    }

    public static class DiscountApplicationConnectionQuery extends Query<DiscountApplicationConnectionQuery> {
        DiscountApplicationConnectionQuery(StringBuilder queryBuilder) { super(queryBuilder); }

        public DiscountApplicationConnectionQuery edges(Definition<DiscountApplicationEdgeQuery> queryDef) {
            return field("edges", null, DiscountApplicationEdgeQuery::new, queryDef);
        }
    }

    public static class DiscountApplicationConnection extends AbstractResponse<DiscountApplicationConnection> {
        public DiscountApplicationConnection(JsonObject json) { super(json); }

        public List<DiscountApplicationEdge> getEdges() { return list("edges", DiscountApplicationEdge::new); }
    }

    public static class DiscountApplicationEdgeQuery extends Query<DiscountApplicationEdgeQuery> {
        DiscountApplicationEdgeQuery(StringBuilder queryBuilder) { super(queryBuilder); }

        public DiscountApplicationEdgeQuery node(Definition<DiscountApplicationQuery> queryDef) {
            return field("node", null, DiscountApplicationQuery::new, queryDef);
        }
    }

    public static class DiscountApplicationEdge extends AbstractResponse<DiscountApplicationEdge> {
        public DiscountApplicationEdge(JsonObject json) { super(json); }

        public DiscountApplication getNode() { return object("node", Storefront::discountApplication); }
    }

    // ---------------------------------------------------------------- orders

    /** Order is a Node: its id is selected by itself */
    public static class OrderQuery extends Query<OrderQuery> {
        OrderQuery(StringBuilder queryBuilder) {
            super(queryBuilder);
            startField("id");
        }

        public class DiscountApplicationsArguments extends Arguments {
            public DiscountApplicationsArguments first(Integer value) {
                put("first", value);
                return this;
            }
        }

        public OrderQuery discountApplications(Definition<DiscountApplicationsArguments> argsDef,
                                               Definition<DiscountApplicationConnectionQuery> queryDef) {
            return field("discountApplications", args(new DiscountApplicationsArguments(), argsDef, args()),
                    DiscountApplicationConnectionQuery::new, queryDef);
        }

        public OrderQuery orderNumber() { return field("orderNumber"); }

        public OrderQuery processedAt() { return field("processedAt"); }

        public OrderQuery totalPrice(Definition<MoneyV2Query> queryDef) {
            return field("totalPrice", null, MoneyV2Query::new, queryDef);
        }

        public OrderQuery totalShippingPrice(Definition<MoneyV2Query> queryDef) {
            return field("totalShippingPrice", null, MoneyV2Query::new, queryDef);
        }

        public OrderQuery totalTax(Definition<MoneyV2Query> queryDef) {
            return field("totalTax", null, MoneyV2Query::new, queryDef);
        }
    }

    public static class Order extends AbstractResponse<Order> {
        public Order(JsonObject json) { super(json); }

        public DiscountApplicationConnection getDiscountApplications() {
            return object("discountApplications", DiscountApplicationConnection::new);
        }

        public ID getId() { return id("id"); }

        public MoneyV2 getTotalPrice() { return object("totalPrice", MoneyV2::new); }

        public MoneyV2 getTotalShippingPrice() { return object("totalShippingPrice", MoneyV2::new); }

        public MoneyV2 getTotalTax() { return object("totalTax", MoneyV2::new); }
    }

    // ---------------------------------------------------------------- inputs

    public static class AttributeInput extends InputValue {
        /**
         * The input classes here only take values, through a constructor for the required fields
         * and chained setters, and none has getters. The SDK's input classes also have a getter
         * for each field, so code that reads a value back from an input compiles only against the
         * SDK.
         */
        public AttributeInput(String key, String value) {
            put("key", key);
            put("value", value);
        }
    }

    public static class CheckoutAttributesUpdateV2Input extends InputValue {
        public CheckoutAttributesUpdateV2Input setAllowPartialAddresses(Boolean allowPartialAddresses) {
            put("allowPartialAddresses", allowPartialAddresses);
            return this;
        }

        public CheckoutAttributesUpdateV2Input setCustomAttributes(List<AttributeInput> customAttributes) {
            put("customAttributes", customAttributes);
            return this;
        }

        public CheckoutAttributesUpdateV2Input setNote(String note) {
            put("note", note);
            return this;
        }
    }

    public static class CheckoutBuyerIdentityInput extends InputValue {
        public CheckoutBuyerIdentityInput(CountryCode countryCode) {
            put("countryCode", countryCode);
        }
    }

    public static class CheckoutCreateInput extends InputValue {
        public CheckoutCreateInput setAllowPartialAddresses(Boolean allowPartialAddresses) {
            put("allowPartialAddresses", allowPartialAddresses);
            return this;
        }

        public CheckoutCreateInput setBuyerIdentity(CheckoutBuyerIdentityInput buyerIdentity) {
            put("buyerIdentity", buyerIdentity);
            return this;
        }

        public CheckoutCreateInput setCustomAttributes(List<AttributeInput> customAttributes) {
            put("customAttributes", customAttributes);
            return this;
        }

        public CheckoutCreateInput setEmail(String email) {
            put("email", email);
            return this;
        }

        public CheckoutCreateInput setLineItems(List<CheckoutLineItemInput> lineItems) {
            put("lineItems", lineItems);
            return this;
        }

        public CheckoutCreateInput setNote(String note) {
            put("note", note);
            return this;
        }

        public CheckoutCreateInput setShippingAddress(MailingAddressInput shippingAddress) {
            put("shippingAddress", shippingAddress);
            return this;
        }
    }

    public static class CheckoutLineItemInput extends InputValue {
        public CheckoutLineItemInput(int quantity, ID variantId) {
            put("quantity", quantity);
            put("variantId", variantId);
        }

        public CheckoutLineItemInput setCustomAttributes(List<AttributeInput> customAttributes) {
            put("customAttributes", customAttributes);
            return this;
        }
    }

    public static class CustomerAccessTokenCreateInput extends InputValue {
        public CustomerAccessTokenCreateInput(String email, String password) {
            put("email", email);
            put("password", password);
        }
    }

    public static class CustomerCreateInput extends InputValue {
        public CustomerCreateInput(String email, String password) {
            put("email", email);
            put("password", password);
        }

        public CustomerCreateInput setAcceptsMarketing(Boolean acceptsMarketing) {
            put("acceptsMarketing", acceptsMarketing);
            return this;
        }

        public CustomerCreateInput setFirstName(String firstName) {
            put("firstName", firstName);
            return this;
        }

        public CustomerCreateInput setLastName(String lastName) {
            put("lastName", lastName);
            return this;
        }

        public CustomerCreateInput setPhone(String phone) {
            put("phone", phone);
            return this;
        }
    }

    public static class CustomerUpdateInput extends InputValue {
        public CustomerUpdateInput setAcceptsMarketing(Boolean acceptsMarketing) {
            put("acceptsMarketing", acceptsMarketing);
            return this;
        }

        public CustomerUpdateInput setFirstName(String firstName) {
            put("firstName", firstName);
            return this;
        }

        public CustomerUpdateInput setLastName(String lastName) {
            put("lastName", lastName);
            return this;
        }

        public CustomerUpdateInput setPhone(String phone) {
            put("phone", phone);
            return this;
        }
    }

    public static class MailingAddressInput extends InputValue {
        public MailingAddressInput setAddress1(String address1) {
            put("address1", address1);
            return this;
        }

        public MailingAddressInput setAddress2(String address2) {
            put("address2", address2);
            return this;
        }

        public MailingAddressInput setCity(String city) {
            put("city", city);
            return this;
        }

        public MailingAddressInput setCompany(String company) {
            put("company", company);
            return this;
        }

        public MailingAddressInput setCountry(String country) {
            put("country", country);
            return this;
        }

        public MailingAddressInput setFirstName(String firstName) {
            put("firstName", firstName);
            return this;
        }

        public MailingAddressInput setLastName(String lastName) {
            put("lastName", lastName);
            return this;
        }

        public MailingAddressInput setPhone(String phone) {
            put("phone", phone);
            return this;
        }

        public MailingAddressInput setProvince(String province) {
            put("province", province);
            return this;
        }

        public MailingAddressInput setZip(String zip) {
            put("zip", zip);
            return this;
        }
    }

    // ---------------------------------------------------------------- enums (UNKNOWN_VALUE for values this copy does not know)

    public enum CheckoutErrorCode {
        ALREADY_COMPLETED, BAD_DOMAIN, BLANK, CART_DOES_NOT_MEET_DISCOUNT_REQUIREMENTS_NOTICE,
        CUSTOMER_ALREADY_USED_ONCE_PER_CUSTOMER_DISCOUNT_NOTICE, DISCOUNT_ALREADY_APPLIED,
        DISCOUNT_CODE_APPLICATION_FAILED, DISCOUNT_DISABLED, DISCOUNT_EXPIRED, DISCOUNT_LIMIT_REACHED,
        DISCOUNT_NOT_FOUND, EMPTY, EXPIRED_QUEUE_TOKEN, GIFT_CARD_ALREADY_APPLIED, GIFT_CARD_CODE_INVALID,
        GIFT_CARD_CURRENCY_MISMATCH, GIFT_CARD_DEPLETED, GIFT_CARD_DISABLED, GIFT_CARD_EXPIRED, GIFT_CARD_NOT_FOUND,
        GIFT_CARD_UNUSABLE, GREATER_THAN_OR_EQUAL_TO, HIGHER_VALUE_DISCOUNT_APPLIED, INVALID,
        INVALID_COUNTRY_AND_CURRENCY, INVALID_FOR_COUNTRY, INVALID_FOR_COUNTRY_AND_PROVINCE,
        INVALID_PROVINCE_IN_COUNTRY, INVALID_QUEUE_TOKEN, INVALID_REGION_IN_COUNTRY, INVALID_STATE_IN_COUNTRY,
        LESS_THAN, LESS_THAN_OR_EQUAL_TO, LINE_ITEM_NOT_FOUND, LOCKED, MAXIMUM_DISCOUNT_CODE_LIMIT_REACHED,
        MISSING_PAYMENT_INPUT, NOT_ENOUGH_IN_STOCK, NOT_SUPPORTED, PRESENT, PRODUCT_NOT_AVAILABLE,
        SHIPPING_RATE_EXPIRED, THROTTLED_DURING_CHECKOUT, TOO_LONG, TOTAL_PRICE_MISMATCH,
        UNABLE_TO_APPLY, UNKNOWN_VALUE;

        public static CheckoutErrorCode fromGraphQl(String value) {
            return enumFrom(CheckoutErrorCode.class, value, UNKNOWN_VALUE);
        }
    }

    public enum CountryCode {
        AC, AD, AE, AF, AG, AI, AL, AM, AN, AO, AQ, AR, AS, AT, AU, AW, AX, AZ, BA, BB, BD, BE, BF, BG, BH, BI, BJ,
        BL, BM, BN, BO, BQ, BR, BS, BT, BV, BW, BY, BZ, CA, CC, CD, CF, CG, CH, CI, CK, CL, CM, CN, CO, CR, CU, CV,
        CW, CX, CY, CZ, DE, DJ, DK, DM, DO, DZ, EC, EE, EG, EH, ER, ES, ET, FI, FJ, FK, FM, FO, FR, GA, GB, GD, GE,
        GF, GG, GH, GI, GL, GM, GN, GP, GQ, GR, GS, GT, GU, GW, GY, HK, HM, HN, HR, HT, HU, ID, IE, IL, IM, IN, IO,
        IQ, IR, IS, IT, JE, JM, JO, JP, KE, KG, KH, KI, KM, KN, KP, KR, KW, KY, KZ, LA, LB, LC, LI, LK, LR, LS, LT,
        LU, LV, LY, MA, MC, MD, ME, MF, MG, MH, MK, ML, MM, MN, MO, MP, MQ, MR, MS, MT, MU, MV, MW, MX, MY, MZ, NA,
        NC, NE, NF, NG, NI, NL, NO, NP, NR, NU, NZ, OM, PA, PE, PF, PG, PH, PK, PL, PM, PN, PR, PS, PT, PW, PY, QA,
        RE, RO, RS, RU, RW, SA, SB, SC, SD, SE, SG, SH, SI, SJ, SK, SL, SM, SN, SO, SR, SS, ST, SV, SX, SY, SZ, TA,
        TC, TD, TF, TG, TH, TJ, TK, TL, TM, TN, TO, TR, TT, TV, TW, TZ, UA, UG, UM, US, UY, UZ, VA, VC, VE, VG, VI,
        VN, VU, WF, WS, XK, YE, YT, ZA, ZM, ZW, ZZ,
        UNKNOWN_VALUE;

        public static CountryCode fromGraphQl(String value) {
            return enumFrom(CountryCode.class, value, UNKNOWN_VALUE);
        }
    }

    public enum CurrencyCode {
        AED, AFN, ALL, AMD, ANG, AOA, ARS, AUD, AWG, AZN, BAM, BBD, BDT, BGN, BHD, BIF, BMD, BND, BOB, BOV, BRL, BSD,
        BTN, BWP, BYN, BYR, BZD, CAD, CDF, CHE, CHF, CHW, CLF, CLP, CNY, COP, COU, CRC, CUC, CUP, CVE, CZK, DJF, DKK,
        DOP, DZD, EGP, ERN, ETB, EUR, FJD, FKP, GBP, GEL, GHS, GIP, GMD, GNF, GTQ, GYD, HKD, HNL, HRK, HTG, HUF, IDR,
        ILS, INR, IQD, IRR, ISK, JMD, JOD, JPY, KES, KGS, KHR, KMF, KPW, KRW, KWD, KYD, KZT, LAK, LBP, LKR, LRD, LSL,
        LYD, MAD, MDL, MGA, MKD, MMK, MNT, MOP, MRO, MRU, MUR, MVR, MWK, MXN, MXV, MYR, MZN, NAD, NGN, NIO, NOK, NPR,
        NZD, OMR, PAB, PEN, PGK, PHP, PKR, PLN, PYG, QAR, RON, RSD, RUB, RWF, SAR, SBD, SCR, SDG, SEK, SGD, SHP, SLE,
        SLL, SOS, SRD, SSP, STD, STN, SVC, SYP, SZL, THB, TJS, TMT, TND, TOP, TRY, TTD, TWD, TZS, UAH, UGX, USD, USN,
        UYI, UYU, UYW, UZS, VED, VEF, VES, VND, VUV, WST, XAF, XAG, XAU, XBA, XBB, XBC, XBD, XCD, XDR, XOF, XPD, XPF,
        XPT, XSU, XTS, XUA, XXX, YER, ZAR, ZMW, ZWL,
        UNKNOWN_VALUE;

        public static CurrencyCode fromGraphQl(String value) {
            return enumFrom(CurrencyCode.class, value, UNKNOWN_VALUE);
        }
    }
}
