/*
 * Singleton ObjectEncoder whose static block builds three field descriptors at class load, pairing
 * inferenceCommonLogEvent, options and imageInfo with proto tags 1, 2 and 3. encode never writes
 * these fields: it passes obj to a helper, casts the context and then always throws.
 */
package app.encoding;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

final class LogEventEncoder implements ObjectEncoder {

  /**
   * Together with the private constructor, this makes it the only instance.
   */
  static final LogEventEncoder instance = new LogEventEncoder();

  private LogEventEncoder() {}

  private static final FieldDescriptor inferenceLogDescriptor;

  private static final FieldDescriptor optionsDescriptor;
  private static final FieldDescriptor imageInfoDescriptor;

  static {
    // Each descriptor is built the same way: a name, plus a property from ProtoPropertyBuilder
    // carrying its tag number.
    FieldDescriptor.Builder inferenceLogBuilder = FieldDescriptor.builder("inferenceCommonLogEvent");
    ProtoPropertyBuilder inferenceLogProperty = new ProtoPropertyBuilder();
    inferenceLogProperty.tag(1);
    inferenceLogDescriptor = inferenceLogBuilder.withProperty(inferenceLogProperty.build()).build();
    FieldDescriptor.Builder optionsBuilder = FieldDescriptor.builder("options");
    ProtoPropertyBuilder optionsProperty = new ProtoPropertyBuilder();
    optionsProperty.tag(2);
    optionsDescriptor = optionsBuilder.withProperty(optionsProperty.build()).build();
    FieldDescriptor.Builder imageInfoBuilder = FieldDescriptor.builder("imageInfo");
    ProtoPropertyBuilder imageInfoProperty = new ProtoPropertyBuilder();
    imageInfoProperty.tag(3);
    imageInfoDescriptor = imageInfoBuilder.withProperty(imageInfoProperty.build()).build();
  }

  @Override
  public final void encode(Object obj, Object ctx) {
    androidx.appcompat.widget.a_2.a(obj);
    // A context that is not an ObjectEncoderContext throws ClassCastException here, before the
    // final throw.
    ObjectEncoderContext eCtx = (ObjectEncoderContext) ctx;
    // Encoding of this type is not supported.
    throw null;
  }
}
