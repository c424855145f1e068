/*
 * Turns a JSON object into a FeatureSwitch and back, with ten nullable string fields that all go
 * through one shared string adapter. fromJson walks the object's keys, stores each matched value
 * in a local, and clears one bit of an int mask per key it saw. If all ten keys were present it
 * calls the normal constructor. Otherwise it passes the mask to the Kotlin default-argument
 * constructor, which it looks up once by reflection and caches in constructorRef. toJson always
 * writes the ten keys in the same fixed order.
 */
package com.evrovo.zhengyuanfang.repo.resp

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FeatureSwitchJsonAdapter(moshi: Moshi) : JsonAdapter<FeatureSwitch>() {
  /**
   * selectName returns a position in this list, so the order of these names must match the when
   * branches below and the bit each branch clears; reordering one without the others puts values
   * in the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("zyf_home_top_points_member",
      "medclaw_home_top_points_member", "zyf_home_fission_float", "profile_member_level",
      "profile_my_points", "profile_message_center", "profile_usage_stats",
      "profile_subscription_manage", "profile_my_orders", "profile_invite_friends")

  /**
   * A single adapter serves all ten fields because they share the type String?, so a JSON null
   * gives a null field rather than an error.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "zyfHomeTopPointsMember")

  @Volatile
  private var constructorRef: Constructor<FeatureSwitch>? = null

  override fun toString(): String = "GeneratedJsonAdapter(FeatureSwitch)"

  public override fun fromJson(reader: JsonReader): FeatureSwitch {
    var zyfHomeTopPointsMember: String? = null
    var medclawHomeTopPointsMember: String? = null
    var zyfHomeFissionFloat: String? = null
    var profileMemberLevel: String? = null
    var profileMyPoints: String? = null
    var profileMessageCenter: String? = null
    var profileUsageStats: String? = null
    var profileSubscriptionManage: String? = null
    var profileMyOrders: String? = null
    var profileInviteFriends: String? = null
    // Starts with all 32 bits set, and bit i is cleared when the name at options index i is read;
    // a set bit later tells the default-argument constructor to use that parameter's default.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null still clears the bit, so the field becomes null instead of its
          // default; a repeated key overwrites the earlier value and clears the same bit again.
          zyfHomeTopPointsMember = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          medclawHomeTopPointsMember = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          zyfHomeFissionFloat = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          profileMemberLevel = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          profileMyPoints = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xffffffef.toInt()
        }
        5 -> {
          profileMessageCenter = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xffffffdf.toInt()
        }
        6 -> {
          profileUsageStats = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xffffffbf.toInt()
        }
        7 -> {
          profileSubscriptionManage = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xffffff7f.toInt()
        }
        8 -> {
          profileMyOrders = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffeff.toInt()
        }
        9 -> {
          profileInviteFriends = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffdff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffc00 is -1 with bits 0 to 9 cleared, which happens only when every one of the ten
    // names was read at least once.
    if (mask == 0xfffffc00.toInt()) {
      // All parameters present, we can use the primary constructor.
      @Suppress("UNCHECKED_CAST")
      return FeatureSwitch(
        zyfHomeTopPointsMember = zyfHomeTopPointsMember,
        medclawHomeTopPointsMember = medclawHomeTopPointsMember,
        zyfHomeFissionFloat = zyfHomeFissionFloat,
        profileMemberLevel = profileMemberLevel,
        profileMyPoints = profileMyPoints,
        profileMessageCenter = profileMessageCenter,
        profileUsageStats = profileUsageStats,
        profileSubscriptionManage = profileSubscriptionManage,
        profileMyOrders = profileMyOrders,
        profileInviteFriends = profileInviteFriends
      )
    }
    // Reflectively invoke the synthetic constructor, using a pre-cached Constructor
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<FeatureSwitch> = this.constructorRef ?:
        FeatureSwitch::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        String::class.java, String::class.java, String::class.java, String::class.java,
        String::class.java, String::class.java, String::class.java, String::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        // Caching here means getDeclaredConstructor runs at most once per adapter in normal use.
        this.constructorRef = it
      }
    // For example, if only profile_my_points (index 4) was present, mask is 0xffffffef, so the
    // other nine parameters take their defaults; the trailing null fills the constructor-marker
    // slot.
    return localConstructor.newInstance(
      zyfHomeTopPointsMember,
      medclawHomeTopPointsMember,
      zyfHomeFissionFloat,
      profileMemberLevel,
      profileMyPoints,
      profileMessageCenter,
      profileUsageStats,
      profileSubscriptionManage,
      profileMyOrders,
      profileInviteFriends,
      mask,
      null
    )
  }

  public override fun toJson(writer: JsonWriter, value_: FeatureSwitch?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Names are written even when their values are null, so whether a key appears in the output
    // depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("zyf_home_top_points_member")
    nullableStringAdapter.toJson(writer, value_.zyfHomeTopPointsMember)
    writer.name("medclaw_home_top_points_member")
    nullableStringAdapter.toJson(writer, value_.medclawHomeTopPointsMember)
    writer.name("zyf_home_fission_float")
    nullableStringAdapter.toJson(writer, value_.zyfHomeFissionFloat)
    writer.name("profile_member_level")
    nullableStringAdapter.toJson(writer, value_.profileMemberLevel)
    writer.name("profile_my_points")
    nullableStringAdapter.toJson(writer, value_.profileMyPoints)
    writer.name("profile_message_center")
    nullableStringAdapter.toJson(writer, value_.profileMessageCenter)
    writer.name("profile_usage_stats")
    nullableStringAdapter.toJson(writer, value_.profileUsageStats)
    writer.name("profile_subscription_manage")
    nullableStringAdapter.toJson(writer, value_.profileSubscriptionManage)
    writer.name("profile_my_orders")
    nullableStringAdapter.toJson(writer, value_.profileMyOrders)
    writer.name("profile_invite_friends")
    nullableStringAdapter.toJson(writer, value_.profileInviteFriends)
    writer.endObject()
  }
}
