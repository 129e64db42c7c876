package app.graphql.adapter

import app.graphql.GetTesterInfoQuery.Accounts
import app.graphql.GetTesterInfoQuery.CurrentUser
import app.graphql.GetTesterInfoQuery.TesterProfile
import app.graphql.input.PracticeTestStatusType
import app.input.adapter.PracticeTestStatusTypeAdapter

object ApplicantProfileAdapter: Y3.b_2<CurrentUser> {
    /**
     * The when branches in a() match these names by position, so reordering or inserting a name
     * means renumbering them. b() writes the fields in this same order.
     */
    private val RESPONSE_NAMES = listOf("firstName", "fullName", "email", "applicantUnapproved", "emailVerified", "practiceTestStatus", "requireVerifiedPaypal", "paymentDelayDays", "testerProfile", "accounts")

    /**
     * Fields may arrive in any order, and reading stops at an index outside 0..9. fullName,
     * applicantUnapproved, emailVerified, paymentDelayDays and accounts are required: if any was
     * never read, its !! throws NullPointerException. The other five may stay null.
     */
    override fun a(reader: c4.f_2, customScalarAdapters: Y3.k_2): CurrentUser {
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
      while (true) {
        when (reader.K0(RESPONSE_NAMES)) {
          0 -> _firstName = Y3.d_2.i.a(reader, customScalarAdapters)
          1 -> _fullName = Y3.d_2.a.a(reader, customScalarAdapters)
          2 -> _email = Y3.d_2.i.a(reader, customScalarAdapters)
          3 -> _applicantUnapproved = Y3.d_2.f.a(reader, customScalarAdapters)
          4 -> _emailVerified = Y3.d_2.f.a(reader, customScalarAdapters)
          5 -> _practiceTestStatus = Y3.d_2.b(PracticeTestStatusTypeAdapter).a(reader, customScalarAdapters)
          6 -> _requireVerifiedPaypal = Y3.d_2.l.a(reader, customScalarAdapters)
          7 -> _paymentDelayDays = Y3.d_2.a.a(reader, customScalarAdapters)
          8 -> _testerProfile = Y3.d_2.b(Y3.d_2.d(ContributorProfileAdapter, false)).a(reader, customScalarAdapters)
          9 -> _accounts = Y3.d_2.d(NodesAdapter2, false).a(reader, customScalarAdapters)
          else -> break
        }
      }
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
     * Each field is written with the same adapter a() reads it with. Keep the two in step when
     * changing a field's type.
     */
    override fun b(writer: c4.g_2, customScalarAdapters: Y3.k_2, value: CurrentUser) {
      val nullableStringAdapter = Y3.d_2.i
      val stringAdapter = Y3.d_2.a
      val booleanAdapter = Y3.d_2.f
      writer.name("firstName")
      nullableStringAdapter.b(writer, customScalarAdapters, value.firstName)

      writer.name("fullName")
      stringAdapter.b(writer, customScalarAdapters, value.fullName)

      writer.name("email")
      nullableStringAdapter.b(writer, customScalarAdapters, value.email)

      writer.name("applicantUnapproved")
      booleanAdapter.b(writer, customScalarAdapters, value.applicantUnapproved)

      writer.name("emailVerified")
      booleanAdapter.b(writer, customScalarAdapters, value.emailVerified)

      writer.name("practiceTestStatus")
      Y3.d_2.b(PracticeTestStatusTypeAdapter).b(writer, customScalarAdapters, value.practiceTestStatus)

      writer.name("requireVerifiedPaypal")
      Y3.d_2.l.b(writer, customScalarAdapters, value.requireVerifiedPaypal)

      writer.name("paymentDelayDays")
      stringAdapter.b(writer, customScalarAdapters, value.paymentDelayDays)

      writer.name("testerProfile")
      Y3.d_2.b(Y3.d_2.d(ContributorProfileAdapter, false)).b(writer, customScalarAdapters, value.testerProfile)

      writer.name("accounts")
      Y3.d_2.d(NodesAdapter2, false).b(writer, customScalarAdapters, value.accounts)
    }

    }
