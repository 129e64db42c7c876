/*
 * Turns the current-user JSON object of the tester-info query into a CurrentUser value, and writes
 * such a value back as JSON. fromJson takes name/value pairs in whatever order they arrive and
 * holds each in a local slot. Once no further listed name turns up, it builds CurrentUser; toJson
 * writes the ten fields in a fixed order. Nested parts go to other adapters: the test status to
 * PracticeTestStatusTypeAdapter, the profile to ContributorProfileAdapter and the accounts to
 * NodesAdapter2. The two object adapters sit inside obj(), so each opens and closes its own JSON
 * object. CurrentUserAdapter5 uses this adapter for its currentUser field.
 */
package app.graphql.adapter

import app.graphql.GetTesterInfoQuery.Accounts
import app.graphql.GetTesterInfoQuery.CurrentUser
import app.graphql.GetTesterInfoQuery.TesterProfile
import app.graphql.input.PracticeTestStatusType
import app.input.adapter.PracticeTestStatusTypeAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * Holds no state beyond the name list. fromJson reads the fields of an object whose opening brace
 * has already been consumed, so callers wrap this adapter in obj(), as CurrentUserAdapter5 does.
 */
object ApplicantProfileAdapter: Adapter<CurrentUser> {
    /**
     * The when branches in fromJson() match these names by position, so reordering or inserting a name
     * means renumbering them. toJson() writes the fields in this same order.
     */
    private val RESPONSE_NAMES = listOf("firstName", "fullName", "email", "applicantUnapproved", "emailVerified", "practiceTestStatus", "requireVerifiedPaypal", "paymentDelayDays", "testerProfile", "accounts")

    /**
     * Every slot starts as null so that a missing field can be detected. Required fields are
     * checked with !! at the end, and optional ones simply stay null. If a name repeats, the later
     * value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CurrentUser {
      var _firstName: String? = null
      var _fullName: String? = null
      var _email: String? = null
      var _applicantUnapproved: Boolean? = null
      var _emailVerified: Boolean? = null
      var _practiceTestStatus: PracticeTestStatusType? = null
      var _requireVerifiedPaypal: Boolean? = null
      var _paymentDelayDays: String? = null
      var _testerProfile: TesterProfile? = null
      var _accounts: Accounts? = null
      // selectName gives the index of the next listed name. Any other result, such as -1 at the
      // end of the object, falls to else and leaves the loop.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // firstName, email and requireVerifiedPaypal use nullable adapters, while fullName,
          // applicantUnapproved, emailVerified and paymentDelayDays use non-null ones. This split
          // matches the !! checks in the constructor call below and must be kept in step with
          // them.
          0 -> _firstName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _fullName = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _email = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _applicantUnapproved = BooleanAdapter.fromJson(reader, customScalarAdapters)
          4 -> _emailVerified = BooleanAdapter.fromJson(reader, customScalarAdapters)
          // nullable() returns null for a JSON null without calling PracticeTestStatusTypeAdapter,
          // so only non-null values reach the status adapter.
          5 -> _practiceTestStatus = PracticeTestStatusTypeAdapter.nullable().fromJson(reader, customScalarAdapters)
          6 -> _requireVerifiedPaypal = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          // paymentDelayDays is read as a string with the non-null StringAdapter and is required
          // by the !! below.
          7 -> _paymentDelayDays = StringAdapter.fromJson(reader, customScalarAdapters)
          // nullable() sits outside obj(), so a JSON null comes back as null before any object is
          // opened. Otherwise obj() opens and closes the testerProfile object around
          // ContributorProfileAdapter.
          8 -> _testerProfile = ContributorProfileAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
          // accounts has no nullable() wrapper, so a JSON null cannot be read as null here. It is
          // also required by the !! below.
          9 -> _accounts = NodesAdapter2.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The !! marks the required fields. If fullName, applicantUnapproved, emailVerified,
      // paymentDelayDays or accounts never appeared, construction throws NullPointerException. For
      // example, a response holding only firstName and email fails at fullName, because named
      // arguments are evaluated in written order.
      return CurrentUser(
        firstName = _firstName,
        fullName = _fullName!!,
        email = _email,
        applicantUnapproved = _applicantUnapproved!!,
        emailVerified = _emailVerified!!,
        practiceTestStatus = _practiceTestStatus,
        requireVerifiedPaypal = _requireVerifiedPaypal,
        paymentDelayDays = _paymentDelayDays!!,
        testerProfile = _testerProfile,
        accounts = _accounts!!
      )
    }

    /**
     * Each field is written with the same adapter fromJson() reads it with. Keep the two in step when
     * changing a field's type.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CurrentUser) {
      // These locals refer to the same adapter objects as the direct references used further down.
      // They only shorten the calls.
      val nullableStringAdapter = NullableStringAdapter
      val stringAdapter = StringAdapter
      val booleanAdapter = BooleanAdapter
      writer.name("firstName")
      nullableStringAdapter.toJson(writer, customScalarAdapters, value.firstName)

      writer.name("fullName")
      stringAdapter.toJson(writer, customScalarAdapters, value.fullName)

      writer.name("email")
      nullableStringAdapter.toJson(writer, customScalarAdapters, value.email)

      writer.name("applicantUnapproved")
      booleanAdapter.toJson(writer, customScalarAdapters, value.applicantUnapproved)

      writer.name("emailVerified")
      booleanAdapter.toJson(writer, customScalarAdapters, value.emailVerified)

      writer.name("practiceTestStatus")
      PracticeTestStatusTypeAdapter.nullable().toJson(writer, customScalarAdapters, value.practiceTestStatus)

      writer.name("requireVerifiedPaypal")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.requireVerifiedPaypal)

      writer.name("paymentDelayDays")
      stringAdapter.toJson(writer, customScalarAdapters, value.paymentDelayDays)

      writer.name("testerProfile")
      // A null testerProfile is written as JSON null. Otherwise obj() writes
      // ContributorProfileAdapter's fields inside braces.
      ContributorProfileAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.testerProfile)

      writer.name("accounts")
      // accounts is never null in CurrentUser, so it is always written as an object through
      // NodesAdapter2.
      NodesAdapter2.obj().toJson(writer, customScalarAdapters, value.accounts)
    }

    }
