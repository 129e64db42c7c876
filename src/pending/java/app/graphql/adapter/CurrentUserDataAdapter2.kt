package app.graphql.adapter

import app.graphql.GetApplicantTestDescriptorQuery

/**
 * Reads the single currentUser field. If that field is missing, Data is built with a null
 * currentUser instead of failing.
 */
object CurrentUserDataAdapter2 : Y3.b_2<GetApplicantTestDescriptorQuery.Data> {
  private val FIELD_NAMES = listOf("currentUser")

  override fun a(
    reader: c4.f_2,
    customScalarAdapters: Y3.k_2,
  ): GetApplicantTestDescriptorQuery.Data {
    var currentUser: GetApplicantTestDescriptorQuery.CurrentUser? = null
    while (true) {
      when (reader.K0(FIELD_NAMES)) {
        0 ->  currentUser =
                Y3.d_2.b(Y3.d_2.d(ApplicantDescriptorAndroidAdapter, false, 1, null)).a(reader, customScalarAdapters)
        else -> break
      }
    }
    return GetApplicantTestDescriptorQuery.Data(currentUser)
  }

  override fun b(
    writer: c4.g_2,
    customScalarAdapters: Y3.k_2,
    value: GetApplicantTestDescriptorQuery.Data,
  ) {
    writeValue(writer, customScalarAdapters, value)
  }

  fun writeValue(
    writer: c4.g_2,
    customScalarAdapters: Y3.k_2,
    value: GetApplicantTestDescriptorQuery.Data,
  ) {
    // Writes through the same ApplicantDescriptorAndroidAdapter chain that reading uses.
    writer.name("currentUser")
    Y3.d_2.b(Y3.d_2.d(ApplicantDescriptorAndroidAdapter, false, 1, null)).b(writer, customScalarAdapters, value.currentUser)
  }
}
