/*
 * Builds Shopify Storefront GraphQL documents for customer account work: password login, multipass
 * login, token renewal, password recovery, sign-up, address deletion and fetching a customer
 * profile with addresses. Each public companion function wraps Storefront.query or
 * Storefront.mutation, and the lambdas fill in the selection set. They do this through chains of
 * private helpers, each adding one nesting level such as payload, token, user errors, address
 * connection, edge and node. Login needs a call order: build and run createAccessToken or
 * multipassLogin, then hand the resulting GraphResponse to customerQueryFromLogin or
 * customerQueryFromMultipass. Nothing is cached here; the only outside state read is
 * AppConfig.customerTagsEnabled and the UserSession current user's access token.
 */
package app.account

import com.shopify.buy3.GraphResponse
import com.shopify.buy3.Storefront
import com.shopify.buy3.Storefront.CustomerAccessTokenCreateInput
import com.shopify.buy3.Storefront.CustomerCreateInput
import com.shopify.buy3.Storefront.MailingAddressConnectionQuery
import com.shopify.buy3.Storefront.MailingAddressEdgeQuery
import com.shopify.buy3.Storefront.MailingAddressQuery
import com.shopify.graphql.support.ID
import com.qualaro.model.AppConfig
import com.qualaro.model.UserSession

/**
 * Holds no instance state; every builder lives in the companion object, so callers use
 * StorefrontQueries.customerQueryFromLogin(...) and the like without creating an instance.
 */
internal class StorefrontQueries {
    companion object {
        /**
         * Second step of password login: takes the executed response of the createAccessToken
         * mutation and builds a customer query keyed by the token it returned.
         */
        fun customerQueryFromLogin(result: GraphResponse<Storefront.Mutation>): Storefront.QueryRootQuery {
            // The double-bang throws if the response has no data, so callers must pass a response
            // that carried data. The token itself may still be null; queryCustomerFromLoginToken
            // handles that case.
            val customerAccessToken = result.data!!.customerAccessTokenCreate.customerAccessToken
            return Storefront.query { rootQuery ->
                queryCustomerFromLoginToken(customerAccessToken, rootQuery)
            }
        }

        /**
         * For a token already held, for example one kept from an earlier session. Unlike the login
         * path, the string goes straight into the customer field with no null check.
         */
        fun customerQueryByToken(customerAccessToken: String): Storefront.QueryRootQuery = Storefront.query { rootQuery ->
            addCustomerByTokenQuery(customerAccessToken, rootQuery)
        }

        /**
         * Exchanges a multipass token for a customer access token; the payload asks for
         * accessToken, expiresAt and customer user errors.
         */
        fun multipassLogin(multiPassToken: String): Storefront.MutationQuery = Storefront.mutation { s: Storefront.MutationQuery ->
            addMultipassMutation(multiPassToken, s)
        }

        /**
         * Builds customerAccessTokenRenew for an existing token. Its errors come from the
         * userErrors field, not customerUserErrors as in the other mutations here.
         */
        fun renewAccessToken(accessToken: String): Storefront.MutationQuery = Storefront.mutation { s: Storefront.MutationQuery ->
            addRenewMutation(accessToken, s)
        }

        fun customerQueryFromMultipass(result: GraphResponse<Storefront.Mutation>): Storefront.QueryRootQuery {

            // Reads the token from the multipass payload, not from customerAccessTokenCreate.
            // Passing a password-login response here therefore yields a null field and no customer
            // selection.
            val customerAccessToken = result.data!!.customerAccessTokenCreateWithMultipass.customerAccessToken
            return Storefront.query { rootQuery ->
                queryCustomerFromToken(customerAccessToken, rootQuery)
            }
        }

        /**
         * Builds customerRecover for the given email and selects only the customer user errors, so
         * a successful result carries no other data.
         */
        fun recoverPassword(email: String): Storefront.MutationQuery = Storefront.mutation { s: Storefront.MutationQuery ->
            recoverPasswordMutation(email, s)
        }

        /**
         * Deletes one address of the signed-in customer. The token is read from UserSession at
         * build time, not when the mutation is sent.
         */
        fun deleteAddress(addressID: String, onErrorReturn: ((Throwable) -> Unit)): Storefront.MutationQuery {
            val customerAccessToken = UserSession.getCurrentUser().accessToken
            // Covers both a null token and an empty string; the message goes to the callback as a
            // plain Throwable.
            if (customerAccessToken.isNullOrEmpty()) onErrorReturn.invoke(Throwable("Unauthenticated user. Please login and try again"))
            return Storefront.mutation { s: Storefront.MutationQuery ->
                addDeleteAddressMutation(addressID, customerAccessToken, s)
            }
        }

        /**
         * Sign-up mutation. acceptsMarketing is set to true in both branches; only the phone
         * differs.
         */
        fun createCustomer(firstName: String, lastName: String, email: String, password: String, phone: String): Storefront.MutationQuery {
            val customerInput : CustomerCreateInput

            // With an empty phone, setPhone is left out so no phone value is sent. For example,
            // phone "" gives an input with only email, password, names and marketing flag.
            if (phone.isEmpty()) {
                customerInput = CustomerCreateInput(email, password)
                    .setFirstName(firstName)
                    .setLastName(lastName)
                    .setAcceptsMarketing(true)
            } else {
                customerInput = CustomerCreateInput(email, password)
                    .setFirstName(firstName)
                    .setLastName(lastName)
                    .setPhone(phone)
                    .setAcceptsMarketing(true)
            }

            return Storefront.mutation { s: Storefront.MutationQuery ->
                addCreateCustomerMutation(customerInput, s)
            }
        }

        /**
         * First step of password login; its executed response is what customerQueryFromLogin
         * expects.
         */
        fun createAccessToken(email: String, password: String): Storefront.MutationQuery {
            val customerInput = CustomerAccessTokenCreateInput(email, password)
            return Storefront.mutation { s: Storefront.MutationQuery ->
                addCreateTokenMutation(customerInput, s)
            }
        }


        /**
         * The token is nullable here, although the public caller always passes a non-null String.
         */
        private fun addRenewMutation(accessToken: String?, s: Storefront.MutationQuery) {
            s.customerAccessTokenRenew(accessToken) { cu: Storefront.CustomerAccessTokenRenewPayloadQuery ->
                addRenewPayloadFields(cu)
            }
        }

        /**
         * Asks for the renewed token with its expiry, plus field and message of any user errors.
         */
        private fun addRenewPayloadFields(cu: Storefront.CustomerAccessTokenRenewPayloadQuery) {
            cu.customerAccessToken { tk: Storefront.CustomerAccessTokenQuery ->
                addRenewTokenFields(tk)
            }.userErrors { ue: Storefront.UserErrorQuery ->
                addRenewErrors(ue)
            }
        }

        /**
         * expiresAt is requested alongside the token so the caller can tell when it must renew
         * again.
         */
        private fun addRenewTokenFields(tk: Storefront.CustomerAccessTokenQuery) {
            tk.accessToken().expiresAt()
        }

        private fun addRenewErrors(ue: Storefront.UserErrorQuery) {
            ue.field().message()
        }

        /**
         * Used only by the multipass path; adds a customer field to the root query if the payload
         * token is present.
         */
        private fun queryCustomerFromToken(customerAccessToken: Storefront.CustomerAccessToken?, rootQuery: Storefront.QueryRootQuery) {
            try {
                // If the payload's customerAccessToken is null, the double-bang throws. The catch
                // below swallows that, so the query goes out with no customer selection.
                if (customerAccessToken!!.accessToken != null) {
                    rootQuery.customer(customerAccessToken.accessToken) { customerQuery:  Storefront.CustomerQuery -> addCustomerFields(customerQuery) }
                }
            } catch (ex: Exception) {
                // Errors are only printed. The caller still gets a QueryRootQuery, possibly empty.
                ex.printStackTrace()
            }
        }

        /**
         * Profile selection for the multipass path. Tags are added only when the app config turns
         * them on.
         */
        private fun addCustomerFields(customerQuery:  Storefront.CustomerQuery) {
            if (AppConfig.customerTagsEnabled)
                customerQuery.firstName().lastName().email().phone().id().tags()
            else
                customerQuery.firstName().lastName().email().phone().id()

            // Requests the default address and, separately, the first ten saved addresses. A
            // customer with twelve addresses gets only ten back, and this query asks for no paging
            // fields.
            customerQuery.defaultAddress { addressQuery :  Storefront.MailingAddressQuery -> addMailingAddressFields(addressQuery) }
                        .addresses({ addressArguments ->
                            addressArguments.first(10)
                        }) { address -> addAddressEdges(address) }
        }

        /**
         * Default-address fields for the multipass path, company included.
         */
        private fun addMailingAddressFields(addressQuery: Storefront.MailingAddressQuery) {
            addressQuery.firstName().lastName().address1()
                .address2().city().province().country()
                .countryCodeV2().zip().phone().name()
                .company()
        }

        /**
         * Connection to edges to node is the GraphQL paging shape; each level needs its own
         * lambda.
         */
        private fun addAddressEdges(address: MailingAddressConnectionQuery) {
            address.edges { edge -> addAddressNode(edge) }
        }

        private fun addAddressNode(edge: MailingAddressEdgeQuery) {
            edge.node { addressDetail ->
                addAddressDetails(addressDetail)
            }
        }

        /**
         * Same field set as the default address, so both can be read into one address model.
         */
        private fun addAddressDetails(addressDetail: MailingAddressQuery) {
            addressDetail.firstName().lastName().address1().address2()
                .city().province().country().countryCodeV2()
                .zip().phone().name().company()
        }

        /**
         * The email is nullable in the signature, though recoverPassword always passes a non-null
         * String.
         */
        private fun recoverPasswordMutation(email: String?, s: Storefront.MutationQuery) {
            s.customerRecover(email) { cu: Storefront.CustomerRecoverPayloadQuery ->
                addRecoverPayloadFields(cu)
            }
        }

        /**
         * Only errors are selected, because customerRecover returns no customer data.
         */
        private fun addRecoverPayloadFields(cu: Storefront.CustomerRecoverPayloadQuery) {
            cu.customerUserErrors { ue: Storefront.CustomerUserErrorQuery ->
                addRecoverErrors(ue)
            }
        }

        private fun addRecoverErrors(ue: Storefront.CustomerUserErrorQuery) {
            ue.field().message()
        }

        /**
         * Wraps customerCreate; the input built in createCustomer reaches the server unchanged.
         */
        private fun addCreateCustomerMutation(customerInput: CustomerCreateInput?, s: Storefront.MutationQuery) {
            s.customerCreate(customerInput) { cu: Storefront.CustomerCreatePayloadQuery ->
                addCreateCustomerPayloadFields(cu)
            }
        }

        /**
         * After sign-up it returns only identity fields and errors, not a token. Logging in still
         * requires createAccessToken.
         */
        private fun addCreateCustomerPayloadFields(cu: Storefront.CustomerCreatePayloadQuery) {
            cu.customer { tk: Storefront.CustomerQuery ->
                addCustomerIdFields(tk)
            }.customerUserErrors { ue: Storefront.CustomerUserErrorQuery ->
                addCreateCustomerErrors(ue)
            }
        }

        /**
         * Identity fields only; addresses are not requested at sign-up.
         */
        private fun addCustomerIdFields(tk: Storefront.CustomerQuery) {
            tk.id().email().firstName().lastName().phone()
        }

        private fun addCreateCustomerErrors(ue: Storefront.CustomerUserErrorQuery) {
            ue.field().message()
        }


        /**
         * Wraps the raw string in an ID, which the Storefront schema expects for the address
         * argument.
         */
        private fun addDeleteAddressMutation(addressID: String?, customerAccessToken: String?, s: Storefront.MutationQuery) {
            s.customerAddressDelete(ID(addressID), customerAccessToken) { cu: Storefront.CustomerAddressDeletePayloadQuery ->
                addDeleteAddressPayloadFields(cu)
            }
        }

        /**
         * Selects the deleted address id, so the caller can match which entry to drop locally,
         * plus customer user errors.
         */
        private fun addDeleteAddressPayloadFields(cu: Storefront.CustomerAddressDeletePayloadQuery) {
            // A thrown exception is printed and the payload keeps whatever fields were added
            // before it.
            try {
                cu.deletedCustomerAddressId().customerUserErrors { ue: Storefront.CustomerUserErrorQuery ->
                    addDeleteAddressErrors(ue)
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        private fun addDeleteAddressErrors(ue: Storefront.CustomerUserErrorQuery) {
            ue.field().message()
        }

        /**
         * The multipass token goes into the mutation argument exactly as given.
         */
        private fun addMultipassMutation(multiPassToken: String, s: Storefront.MutationQuery) {
            s.customerAccessTokenCreateWithMultipass(multiPassToken) { cu: Storefront.CustomerAccessTokenCreateWithMultipassPayloadQuery ->
                addMultipassPayloadFields(cu)
            }
        }

        /**
         * Requests the same token fields as password login, so both login paths give the caller
         * the same token shape.
         */
        private fun addMultipassPayloadFields(cu: Storefront.CustomerAccessTokenCreateWithMultipassPayloadQuery) {
            cu.customerAccessToken { tk: Storefront.CustomerAccessTokenQuery ->
                addAccessTokenFields(tk)
            }.customerUserErrors { ue: Storefront.CustomerUserErrorQuery ->
                addMultipassErrors(ue)
            }
        }

        /**
         * The token and expiry asked for here are what customerQueryFromMultipass later reads.
         */
        private fun addAccessTokenFields(tk: Storefront.CustomerAccessTokenQuery) {
            tk.accessToken().expiresAt()
        }

        private fun addMultipassErrors(ue: Storefront.CustomerUserErrorQuery) {
            ue.field().message()
        }

        /**
         * The input holds only email and password, built in createAccessToken.
         */
        private fun addCreateTokenMutation(customerInput: CustomerAccessTokenCreateInput?, s: Storefront.MutationQuery) {
            s.customerAccessTokenCreate(customerInput) { cu: Storefront.CustomerAccessTokenCreatePayloadQuery ->
                addCreateTokenPayloadFields(cu)
            }
        }

        /**
         * Selected fields match addMultipassPayloadFields.
         */
        private fun addCreateTokenPayloadFields(cu: Storefront.CustomerAccessTokenCreatePayloadQuery) {
            cu.customerAccessToken { tk: Storefront.CustomerAccessTokenQuery ->
                addCreateTokenFields(tk)
            }.customerUserErrors { ue: Storefront.CustomerUserErrorQuery ->
                addCreateTokenErrors(ue)
            }
        }

        private fun addCreateTokenFields(tk: Storefront.CustomerAccessTokenQuery) {
            tk.accessToken().expiresAt()
        }

        private fun addCreateTokenErrors(ue: Storefront.CustomerUserErrorQuery) {
            ue.field().message()
        }

        /**
         * The password-login counterpart of queryCustomerFromToken, with the same null handling: a
         * null token leaves the root query without a customer field.
         */
        private fun queryCustomerFromLoginToken(customerAccessToken: Storefront.CustomerAccessToken?, rootQuery: Storefront.QueryRootQuery) {
            try {
                if (customerAccessToken!!.accessToken != null) {
                    rootQuery.customer(customerAccessToken.accessToken) { customerQuery:  Storefront.CustomerQuery -> addLoginCustomerFields(customerQuery) }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        /**
         * Builds the same selection as addCustomerFields: the tags toggle, the default address and
         * the first ten addresses.
         */
        private fun addLoginCustomerFields(customerQuery:  Storefront.CustomerQuery) {
            if (AppConfig.customerTagsEnabled)
                customerQuery.firstName().lastName().email().phone().id().tags()
            else
                customerQuery.firstName().lastName().email().phone().id()

            customerQuery.defaultAddress { addressQuery :  Storefront.MailingAddressQuery -> addLoginDefaultAddressFields(addressQuery) }
                .addresses({ addressArguments ->
                    addressArguments.first(10)
                }) { address -> addLoginAddressEdges(address) }
        }

        /**
         * Includes company, like the multipass default-address selection.
         */
        private fun addLoginDefaultAddressFields(addressQuery: Storefront.MailingAddressQuery) {
            addressQuery.firstName().lastName().address1()
                .address2()
                .city().province()
                .country().countryCodeV2().zip()
                .phone().name().company()
        }

        /**
         * Edge walk for the login path; it ends in addLoginAddressDetails.
         */
        private fun addLoginAddressEdges(address: MailingAddressConnectionQuery) {
            address.edges { edge -> addLoginAddressNode(edge) }
        }

        private fun addLoginAddressNode(edge: MailingAddressEdgeQuery) {
            edge.node { addressDetail ->
                addLoginAddressDetails(addressDetail)
            }
        }

        /**
         * Same address fields as the default-address selection above.
         */
        private fun addLoginAddressDetails(addressDetail: MailingAddressQuery) {
            addressDetail.firstName().lastName().address1().address2()
                .city().province().country().countryCodeV2()
                .zip().phone().name().company()
        }

        /**
         * No null check before the call, unlike the two payload-based variants; any exception is
         * printed and the root query is returned as it stands.
         */
        private fun addCustomerByTokenQuery(customerAccessToken: String?, rootQuery: Storefront.QueryRootQuery) {
            try {
                rootQuery.customer(customerAccessToken) { customerQuery: Storefront.CustomerQuery -> addCustomerByTokenFields(customerQuery) }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        /**
         * Profile selection for stored-token lookups, with the same tags toggle and the same
         * ten-address limit as the login paths.
         */
        private fun addCustomerByTokenFields(customerQuery: Storefront.CustomerQuery) {
            if (AppConfig.customerTagsEnabled)
                customerQuery.firstName().lastName().email().phone().id().tags()
            else
                customerQuery.firstName().lastName().email().phone().id()

            customerQuery.defaultAddress { addressQuery: Storefront.MailingAddressQuery -> addByTokenDefaultAddress(addressQuery) }
                .addresses({ addressArguments ->
                    addressArguments.first(10)
                }) { address -> addByTokenAddressEdges(address) }
        }

        /**
         * The default address here does not request company, while the address list below does.
         * Code reading company from this default address will find it unset.
         */
        private fun addByTokenDefaultAddress(addressQuery: Storefront.MailingAddressQuery) {
            addressQuery.firstName().lastName().address1()
                .address2().city().province()
                .country().countryCodeV2().zip()
                .phone().name()
        }

        private fun addByTokenAddressEdges(address: MailingAddressConnectionQuery) {
            address.edges { edge -> addByTokenAddressNode(edge) }
        }

        private fun addByTokenAddressNode(edge: MailingAddressEdgeQuery) {
            edge.node { addressDetail ->
                addByTokenAddressDetails(addressDetail)
            }
        }

        /**
         * Full address field set, company included, for each of the first ten address nodes.
         */
        private fun addByTokenAddressDetails(addressDetail: MailingAddressQuery) {
            addressDetail.firstName().lastName().address1().address2()
                .city().province().country().countryCodeV2()
                .zip().phone().name().company()
        }
    }
}
