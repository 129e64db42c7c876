// Stand-in for the app's GraphQL endpoints (graphql and graphql/panel): a schema of the app/graphql operations, run by graphql-java.
package standin;

import graphql.ExecutionInput;
import graphql.GraphQL;
import graphql.language.BooleanValue;
import graphql.language.IntValue;
import graphql.language.StringValue;
import graphql.schema.Coercing;
import graphql.schema.DataFetchingEnvironment;
import graphql.schema.GraphQLScalarType;
import graphql.schema.idl.RuntimeWiring;
import graphql.schema.idl.SchemaGenerator;
import graphql.schema.idl.SchemaParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static standin.StandInServer.list;
import static standin.StandInServer.map;
import static standin.StandInServer.obj;
import static standin.StandInServer.owned;
import static standin.StandInServer.str;
import static standin.StandInServer.strings;

/** Only the types and fields the app's operation documents select. The signed-in user comes from the Bearer token. */
class StandInGraphQL {

    private static final String SCHEMA = """
            scalar UUID
            scalar JSON
            scalar BigInt
            scalar ISO8601DateTime
            type Query {
              currentUser: User
              panelInvitations(emailAddress: String!): [PanelInvitation!]!
              isMyRecruit(emailAddress: String!): Boolean!
              canSignUp: Boolean!
              getSessionByUid(uid: UUID!): Session
              getIntellizoomSessionByUid(uid: UUID!): Session
              getFeatureByNameWithPercentage(featureName: String!): FeaturePayload
            }
            type Mutation {
              participantSignup(input: ParticipantSignupInput!): ParticipantSignupPayload
              applicantUsersEmailVerificationCreate(input: EmptyInput!): UnusedPayload
              userDeletionConfirmationCreate(input: EmptyInput!): UnusedPayload
              createUserOneTimePasscode(input: EmptyInput!): OtpPayload
              connectWithPaypalMutation(input: ConnectWithPaypalInput!): SuccessPayload
              contributorConnectWithPaypalMutation(input: ContributorConnectWithPaypalInput!): SuccessPayload
              declineIzInvitation(input: DeclineIzInvitationInput!): SuccessPayload
              storeAgreementAnswer(input: StoreAgreementAnswerInput!): StoreAgreementAnswerPayload
              participantProfileUpdate(input: ParticipantProfileUpdateInput!): ParticipantProfileUpdatePayload
              characteristicValuesEnsure(input: CharacteristicValuesEnsureInput!): CharacteristicValuesEnsurePayload
            }
            input EmptyInput { clientMutationId: String }
            input ParticipantSignupParamsInput { appliedFromMobile: Boolean email: String! firstName: String! lastName: String!
              password: String! paypalEmail: String postalCode: String username: String! testerDevices: [JSON] }
            input ParticipantSignupInput { params: ParticipantSignupParamsInput! }
            type ParticipantSignupPayload { success: Boolean! errors: SignupErrors! }
            type SignupErrors { country: [String] email: [String] firstName: [String] lastName: [String] password: [String]
              paypalEmail: [String] postalCode: [String] testerDevices: [String] username: [String] }
            type UnusedPayload { unused: Boolean }
            type OtpPayload { hasNonExpiredOtp: Boolean! }
            type SuccessPayload { success: Boolean! }
            input ConnectWithPaypalInput { code: String! }
            input ContributorConnectWithPaypalInput { code: String! otp: String! password: String! }
            input DeclineIzInvitationInput { invitationId: UUID! }
            enum AgreementAnswerEnum { ACCEPT DECLINE }
            input StoreAgreementAnswerInput { clientMutationId: String sessionReferenceId: String! answer: AgreementAnswerEnum! }
            type StoreAgreementAnswerPayload { clientMutationId: String }
            input TesterDemographicInput { id: ID! values: [String] }
            input ParticipantProfileUpdateInput { demographics: [TesterDemographicInput!] }
            type ParticipantProfileUpdatePayload { errors: [String!] testerProfile: TesterProfile }
            input CharacteristicValueAttributes { characteristicId: ID! characteristicValues: [String] }
            input CharacteristicValuesEnsureInput { characteristicValuesInputs: [CharacteristicValueAttributes!]! }
            type CharacteristicValuesEnsurePayload { characteristics: CharacteristicConnection! }
            type CharacteristicConnection { totalCount: Int! nodes: [Characteristic!]! edges: [CharacteristicEdge!]! }
            type CharacteristicEdge { node: Characteristic }
            type Characteristic { pk: BigInt! id: ID! questionText: String required: Boolean! allowableValues: [String!]
              type: CharacteristicTypeEnum! isHidden: Boolean parentNodeType: CharacteristicParentNodeTypeEnum! position: Int
              characteristicValues: CharacteristicValues panel: Panel }
            type CharacteristicValues { values: [String!]! }
            enum CharacteristicTypeEnum { SUPPLIED_STRING SUPPLIED_DECIMAL SUPPLIED_INTEGER SINGLE_SELECTION MULTI_SELECTION }
            enum CharacteristicParentNodeTypeEnum { IMPORT PANEL TESTER }
            enum PracticeTestStatusTypeEnum { PENDING REVIEWABLE APPROVED PROBLEM REJECTED DISABLED }
            type User { id: ID! pk: BigInt! firstName: String fullName: String! email: String applicantUnapproved: Boolean!
              emailVerified: Boolean! practiceTestStatus: PracticeTestStatusTypeEnum requireVerifiedPaypal: Boolean
              paymentDelayDays: String! testerProfile: TesterProfile accounts: AccountConnection!
              invitationsAndLatestActivity: InvitationsAndLatestActivity
              completedSessions(first: Int, last: Int, after: String): SessionConnection!
              entryUrl(invitationId: UUID!): String applicantDescriptorAndroid: JSON }
            type TesterProfile { missingProfileDemographics: [JSON!]! profileDemographics: [JSON!]! panels: PanelConnection
              panel(panelId: ID): Panel characteristics: CharacteristicConnection! missingCharacteristics: CharacteristicConnection!
              connectedWithPaypalSuccessfully: Boolean! duplicatePaypalAccount: Boolean! paypalAccountVerified: Boolean!
              paypalEmail: String showConnectToPaypalPrompt: Boolean! playNotificationSound: Boolean }
            type PanelConnection { nodes: [Panel!] }
            type Panel { id: ID! pk: BigInt! title: String type: String company: Company characteristics: CharacteristicConnection! }
            type Company { name: String }
            type AccountConnection { nodes: [Account!] }
            type Account { uuid: UUID! }
            type PanelInvitation { uuid: UUID! state: String! canAccept: Boolean! panelName: String panelCompanyName: String
              panelIsUnpaid: Boolean pk: BigInt! }
            type InvitationsAndLatestActivity { invitations: [Invitation] latestActivity: Activity }
            type Invitation { campaignId: ID! id: ID! invitePlanId: ID! inviteRoundId: ID! panelistId: ID! profileId: ID!
              sessionDuration: String signature: String! status: String project: Project! }
            type Project { clientId: Int cpi: Money! hasLegalTerms: Boolean hasScreener: Boolean projectId: ID!
              restrictions: [Restriction] settings: ProjectSettings! type: String! platform: String }
            type Money { amount: Int! currency: String! }
            type Restriction { browsers: [JSON] device: String os: [JSON] }
            type ProjectSettings { audio: Boolean! camera: Boolean! devices: [JSON]! language: String! sessionReplay: Boolean! }
            type Activity { id: ID! invitation: Invitation! profileId: ID! provider: String! timeStamp: String! }
            type SessionConnection { totalCount: Int! pageInfo: PageInfo! testerPaymentsValueSummary: [PaymentValue!]! edges: [SessionEdge!]! }
            type PageInfo { hasNextPage: Boolean! startCursor: String hasPreviousPage: Boolean! endCursor: String }
            type SessionEdge { cursor: String! node: Session! }
            type Session { uid: UUID! source: String state: String! currentInternalRating: Rating currentClientRating: Rating
              video: Video liveTest: Boolean formFactorUsed: String referenceId: String sessionId: ID stateUpdatedAt: ISO8601DateTime
              testerPayments: PaymentConnection }
            type Rating { rating: Int ratingReason: String }
            type Video { duration: Float }
            type PaymentConnection { nodes: [Payment!] }
            type Payment { deliverTimestamp: ISO8601DateTime status: String value: PaymentValue vendorData: VendorData }
            type PaymentValue { units: TesterPaymentValueUnitsEnum value: Int }
            enum TesterPaymentValueUnitsEnum { USD }
            enum TesterPaymentVendorNameEnum { PAYPAL }
            type VendorData { deliveryId: String vendorName: TesterPaymentVendorNameEnum }
            type FeaturePayload { featureFlag: FeatureFlag }
            type FeatureFlag { enabled: Boolean! name: String! }
            """;

    private final StandInServer server;
    private final GraphQL graphQL;
    private final Random random = new Random();

    StandInGraphQL(StandInServer server) {
        this.server = server;
        Coercing<Object, Object> any = new Coercing<>() {
            @Override public Object serialize(Object value) { return value; }
            @Override public Object parseValue(Object value) { return value; }
            @Override public Object parseLiteral(Object value) {
                return value instanceof StringValue s ? s.getValue() : value instanceof IntValue i ? i.getValue()
                        : value instanceof BooleanValue b ? b.isValue() : null;
            }
        };
        RuntimeWiring.Builder wiring = RuntimeWiring.newRuntimeWiring();
        for (String name : List.of("UUID", "JSON", "BigInt", "ISO8601DateTime")) {
            wiring.scalar(GraphQLScalarType.newScalar().name(name).coercing(any).build());
        }
        wiring.type("Query", t -> t
                .dataFetcher("currentUser", e -> e.getGraphQlContext().get("user"))
                .dataFetcher("panelInvitations", e -> panelInvitations(e.getArgument("emailAddress")))
                .dataFetcher("isMyRecruit", e -> !panelInvitations(e.getArgument("emailAddress")).isEmpty())
                .dataFetcher("canSignUp", e -> server.state.get("signUpOpen"))
                .dataFetcher("getSessionByUid", e -> completed(need(e), s -> Objects.equals(s.get("uid"), e.getArgument("uid")))
                        .stream().findFirst().orElse(null))
                .dataFetcher("getIntellizoomSessionByUid", e -> completed(need(e), s -> Objects.equals(s.get("uid"), e.getArgument("uid"))
                        && "IZ".equals(s.get("source"))).stream().findFirst().orElse(null))
                .dataFetcher("getFeatureByNameWithPercentage", e -> obj("featureFlag", obj("name", e.getArgument("featureName"),
                        "enabled", Boolean.TRUE.equals(map(server.state.get("features")).get(e.<String>getArgument("featureName")))))));
        wiring.type("User", t -> t
                .dataFetcher("fullName", e -> (str(src(e).get("firstName")) + " " + str(src(e).get("lastName"))).trim())
                .dataFetcher("accounts", e -> obj("nodes", strings(src(e).get("accountUuids")).stream().map(u -> obj("uuid", u)).toList()))
                .dataFetcher("invitationsAndLatestActivity", e -> {
                    List<Map<String, Object>> activities = list(src(e), "activities");
                    return obj("invitations", server.list("invitations").stream()
                                    .filter(i -> owned(i, src(e)) && "available".equals(i.get("status"))).toList(),
                            "latestActivity", activities.isEmpty() ? null : activities.get(activities.size() - 1));
                })
                .dataFetcher("completedSessions", this::completedSessions)
                .dataFetcher("entryUrl", e -> {
                    Map<String, Object> inv = server.invitation(src(e), e.getArgument("invitationId"));
                    return inv == null ? null : server.url() + "/survey/" + inv.get("id") + "?signature=" + inv.get("signature");
                })
                .dataFetcher("applicantDescriptorAndroid", e -> server.gson.fromJson(server.descriptor("practice-" + src(e).get("pk")), Map.class)));
        wiring.type("TesterProfile", t -> t
                .dataFetcher("missingProfileDemographics", e -> server.list("demographics").stream()
                        .filter(d -> list(src(e), "profileDemographics").stream().noneMatch(p -> d.get("id").equals(map(p).get("id")))).toList())
                .dataFetcher("panels", e -> obj("nodes", panels(need(e))))
                .dataFetcher("panel", e -> panels(need(e)).stream().filter(p -> p.get("id").equals(e.getArgument("panelId"))).findFirst().orElse(null))
                .dataFetcher("characteristics", e -> connection(c -> c.get("panelId") == null))
                .dataFetcher("missingCharacteristics", e -> {
                    Map<String, Object> user = need(e);
                    return connection(c -> (c.get("panelId") == null || strings(user.get("panelIds")).contains(str(c.get("panelId"))))
                            && Boolean.TRUE.equals(c.get("required")) && values(user, c) == null);
                }));
        wiring.type("Panel", t -> t.dataFetcher("characteristics", e -> connection(c -> Objects.equals(c.get("panelId"), src(e).get("id")))));
        wiring.type("Characteristic", t -> t
                .dataFetcher("characteristicValues", e -> {
                    List<String> values = values(need(e), src(e));
                    return obj("values", values == null ? List.of() : values);
                })
                .dataFetcher("panel", e -> server.find("panels", "id", src(e).get("panelId"))));
        wiring.type("Mutation", t -> t
                .dataFetcher("participantSignup", this::signup)
                .dataFetcher("applicantUsersEmailVerificationCreate", e -> {
                    Map<String, Object> user = need(e);
                    server.collect("emails", obj("to", user.get("email"), "subject", "Verify your email address"));
                    return obj("unused", null);
                })
                .dataFetcher("userDeletionConfirmationCreate", e -> {
                    Map<String, Object> user = need(e);
                    user.put("deletionRequested", true);
                    server.collect("emails", obj("to", user.get("email"), "subject", "Confirm the deletion of your account"));
                    return obj("unused", null);
                })
                .dataFetcher("createUserOneTimePasscode", e -> {
                    Map<String, Object> user = need(e);
                    user.put("otp", String.format("%06d", random.nextInt(1_000_000)));
                    server.collect("emails", obj("to", user.get("email"), "subject", "Your one-time passcode", "otp", user.get("otp")));
                    return obj("hasNonExpiredOtp", true);
                })
                .dataFetcher("connectWithPaypalMutation", e -> obj("success", connectPaypal(need(e), !str(input(e).get("code")).isBlank())))
                .dataFetcher("contributorConnectWithPaypalMutation", e -> {
                    Map<String, Object> user = need(e), in = input(e);
                    boolean ok = in.get("otp").equals(user.get("otp")) && in.get("password").equals(user.get("password"));
                    if (ok) user.remove("otp");
                    return obj("success", connectPaypal(user, ok));
                })
                .dataFetcher("declineIzInvitation", e -> {
                    Map<String, Object> user = need(e), inv = server.invitation(user, input(e).get("invitationId"));
                    if (inv == null || !List.of("available", "accepted").contains(inv.get("status"))) return obj("success", false);
                    inv.put("status", "declined");
                    server.activity(user, inv, "declined");
                    return obj("success", true);
                })
                .dataFetcher("storeAgreementAnswer", e -> {
                    Map<String, Object> in = input(e);
                    list(need(e), "agreementAnswers").add(obj("sessionReferenceId", in.get("sessionReferenceId"), "answer", in.get("answer")));
                    return obj("clientMutationId", in.get("clientMutationId"));
                })
                .dataFetcher("participantProfileUpdate", this::profileUpdate)
                .dataFetcher("characteristicValuesEnsure", this::ensureValues));
        graphQL = GraphQL.newGraphQL(new SchemaGenerator().makeExecutableSchema(new SchemaParser().parse(SCHEMA), wiring.build())).build();
    }

    /** Runs one request body {query, operationName, variables} and returns the result in the GraphQL response shape. */
    Object execute(StandInServer.Req r) {
        Map<String, Object> body = r.json(), context = new HashMap<>();
        Map<String, Object> user = server.user(r.header("Authorization"));
        if (user != null) context.put("user", user);
        Object variables = body.get("variables");
        return graphQL.execute(ExecutionInput.newExecutionInput().query(str(body.get("query"))).operationName(str(body.get("operationName")))
                .variables(variables == null ? Map.of() : map(variables)).graphQLContext(context).build()).toSpecification();
    }

    private Object signup(DataFetchingEnvironment e) {
        Map<String, Object> params = map(input(e).get("params"));
        Map<String, List<String>> errors = new LinkedHashMap<>();
        Map<String, Object> user = server.createUser(str(params.get("email")), str(params.get("firstName")), str(params.get("lastName")),
                str(params.get("password")), str(params.get("username")), errors);
        if (user != null) {
            map(user.get("testerProfile")).put("paypalEmail", params.get("paypalEmail"));
            user.put("postalCode", params.get("postalCode"));
            user.put("testerDevices", params.get("testerDevices"));
            user.put("appliedFromMobile", params.get("appliedFromMobile"));
        }
        return obj("success", user != null, "errors", errors);
    }

    private boolean connectPaypal(Map<String, Object> user, boolean ok) {
        if (!ok) return false;
        Map<String, Object> profile = map(user.get("testerProfile"));
        profile.put("connectedWithPaypalSuccessfully", true);
        profile.put("paypalAccountVerified", true);
        profile.put("showConnectToPaypalPrompt", false);
        if (profile.get("paypalEmail") == null) profile.put("paypalEmail", user.get("email"));
        return true;
    }

    private Object profileUpdate(DataFetchingEnvironment e) {
        Map<String, Object> profile = map(need(e).get("testerProfile"));
        List<String> errors = new ArrayList<>();
        List<Object> demographics = list(profile, "profileDemographics");
        for (Object d : list(input(e), "demographics")) {
            Object id = map(d).get("id");
            if (server.list("demographics").stream().noneMatch(x -> Objects.equals(x.get("id"), id))) {
                errors.add("Unknown demographic " + id);
                continue;
            }
            demographics.removeIf(p -> Objects.equals(map(p).get("id"), id));
            demographics.add(obj("id", id, "values", map(d).get("values")));
        }
        return obj("errors", errors, "testerProfile", profile);
    }

    private Object ensureValues(DataFetchingEnvironment e) {
        Map<String, Object> values = map(need(e).get("characteristicValues"));
        List<Map<String, Object>> ensured = new ArrayList<>();
        for (Object v : list(input(e), "characteristicValuesInputs")) {
            Map<String, Object> c = server.find("characteristics", "id", map(v).get("characteristicId"));
            List<String> given = strings(map(v).get("characteristicValues"));
            if (c == null) throw new IllegalArgumentException("Unknown characteristic " + map(v).get("characteristicId"));
            List<String> allowed = strings(c.get("allowableValues"));
            if (!allowed.isEmpty() && !allowed.containsAll(given)) throw new IllegalArgumentException("Values not allowed: " + given);
            values.put(str(c.get("id")), given);
            ensured.add(c);
        }
        return obj("characteristics", connection(ensured::contains));
    }

    private Object completedSessions(DataFetchingEnvironment e) {
        List<Map<String, Object>> all = completed(src(e), s -> true);
        String after = e.getArgument("after");
        int first = e.getArgumentOrDefault("first", 10), start = after == null ? 0 : Integer.parseInt(after) + 1;
        int end = Math.min(all.size(), start + first);
        List<Object> edges = new ArrayList<>();
        for (int i = start; i < end; i++) edges.add(obj("cursor", String.valueOf(i), "node", all.get(i)));
        Map<Object, Long> totals = all.stream().flatMap(s -> list(map(s.get("testerPayments")), "nodes").stream()).map(p -> map(map(p).get("value")))
                .collect(Collectors.groupingBy(v -> v.get("units"), LinkedHashMap::new, Collectors.summingLong(v -> ((Number) v.get("value")).longValue())));
        return obj("totalCount", all.size(), "edges", edges, "testerPaymentsValueSummary",
                totals.entrySet().stream().map(t -> obj("units", t.getKey(), "value", t.getValue() / 100)).toList(),
                "pageInfo", obj("hasNextPage", end < all.size(), "hasPreviousPage", start > 0,
                        "startCursor", edges.isEmpty() ? null : String.valueOf(start), "endCursor", edges.isEmpty() ? null : String.valueOf(end - 1)));
    }

    private List<Map<String, Object>> completed(Map<String, Object> user, Predicate<Map<String, Object>> filter) {
        return server.list("completedSessions").stream().filter(s -> owned(s, user) && filter.test(s)).toList();
    }

    private List<Map<String, Object>> panelInvitations(String email) {
        return server.list("panelInvitations").stream().filter(i -> str(i.get("email")).equalsIgnoreCase(email)).map(i -> {
            Map<String, Object> panel = server.find("panels", "id", i.get("panelId"));
            return obj("uuid", i.get("uuid"), "pk", i.get("pk"), "state", i.get("state"), "canAccept", "pending".equals(i.get("state")),
                    "panelName", panel.get("title"), "panelCompanyName", map(panel.get("company")).get("name"), "panelIsUnpaid", panel.get("isUnpaid"));
        }).collect(Collectors.toList());
    }

    private List<Map<String, Object>> panels(Map<String, Object> user) {
        return server.list("panels").stream().filter(p -> strings(user.get("panelIds")).contains(str(p.get("id")))).toList();
    }

    private Map<String, Object> connection(Predicate<Map<String, Object>> filter) {
        List<Map<String, Object>> nodes = server.list("characteristics").stream().filter(filter).toList();
        return obj("totalCount", nodes.size(), "nodes", nodes, "edges", nodes.stream().map(n -> obj("node", n)).toList());
    }

    private static List<String> values(Map<String, Object> user, Map<String, Object> characteristic) {
        Object values = map(user.get("characteristicValues")).get(str(characteristic.get("id")));
        return values == null ? null : strings(values);
    }

    private static Map<String, Object> need(DataFetchingEnvironment e) {
        Map<String, Object> user = e.getGraphQlContext().get("user");
        if (user == null) throw new IllegalStateException("Not signed in");
        return user;
    }

    private static Map<String, Object> src(DataFetchingEnvironment e) { return e.getSource(); }

    private static Map<String, Object> input(DataFetchingEnvironment e) { return e.getArgument("input"); }
}
