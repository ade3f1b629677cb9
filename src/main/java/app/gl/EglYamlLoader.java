package app.gl;

import android.media.MediaCodec;
import android.os.Build;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.GLException;

import java.io.FileInputStream;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import org.webrtc.Logging;

import comments.CommentCollector;
import common.IndexedHandler;
import compose.ComposeException;
import compose.NodeComposer;
import construct.BaseBuilder;
import construct.NodeBuilder;
import construct.ObjectBuilder;
import events.ParseEvent;
import introspector.PropertyHelper;
import marks.Position;
import node.MapNode;
import node.NodeTag;
import node.TreeNode;
import options.FlowMode;
import options.ScalarMode;
import options.TypeInfo;
import parser.EventParser;
import reader.DecodingReader;
import reader.TextStream;
import representer.ObjectRepresenter;
import resolver.TagResolver;

public final class EglYamlLoader {
    public final Object holder;
    public final int kind;
    public Object surface;
    public Object context;
    public Object display;
    public Object config;

    public EglYamlLoader(EGLContext sharedContext, int[] configAttributes) {
        this.kind = 0;

        this.surface = EGL14.EGL_NO_SURFACE;

        EGLDisplay eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        if (eglDisplay == EGL14.EGL_NO_DISPLAY) {
            throw new GLException(
                EGL14.eglGetError(), "Unable to get EGL14 display: 0x" + Integer.toHexString(EGL14.eglGetError()));
        } else {
            int[] version = new int[2];
            if (!EGL14.eglInitialize(eglDisplay, version, 0, version, 1)) {
                throw new GLException(
                    EGL14.eglGetError(), "Unable to initialize EGL14: 0x" + Integer.toHexString(EGL14.eglGetError()));
            } else {
                this.display = eglDisplay;
                EGLConfig[] configs = new EGLConfig[1];
                int[] numConfigs = new int[1];
                if (!EGL14.eglChooseConfig(eglDisplay,
                    configAttributes, 0,
                    configs, 0, configs.length,
                    numConfigs, 0)) {
                    throw new GLException(
                        EGL14.eglGetError(),
                        "eglChooseConfig failed: 0x" + Integer.toHexString(EGL14.eglGetError()));
                } else if (numConfigs[0] <= 0) {
                    throw new RuntimeException("Unable to find any matching EGL config");
                } else {
                    EGLConfig eglConfig = configs[0];
                    if (eglConfig == null) {
                        throw new RuntimeException("eglChooseConfig returned null");
                    } else {
                        this.config = eglConfig;
                        int embeddedVersion = org.webrtc.a_2.b(configAttributes);
                        Logging.b(2, "EglBase14Impl", "Using OpenGL ES version " + embeddedVersion);

                        if (sharedContext != null && sharedContext == EGL14.EGL_NO_CONTEXT) {
                            throw new RuntimeException("Invalid sharedContext");
                        } else {
                            int[] contextAttributes = new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, embeddedVersion, EGL14.EGL_NONE};
                            EGLContext rootContext = sharedContext == null ? EGL14.EGL_NO_CONTEXT : sharedContext;
                            EGLContext eglContext;
                            synchronized (RenderSurface.LOCK) {
                                eglContext = EGL14.eglCreateContext(eglDisplay, eglConfig, rootContext, contextAttributes, 0);
                            }

                            if (eglContext == EGL14.EGL_NO_CONTEXT) {
                                throw new GLException(
                                    EGL14.eglGetError(),
                                    "Failed to create EGL context: 0x" +
                                        Integer.toHexString(EGL14.eglGetError()));
                            } else {
                                this.context = eglContext;
                                this.holder = new TaggedHolder(new EglReleaseRunnable(this, 1));
                            }
                        }
                    }
                }
            }
        }
    }

    public Object load(FileInputStream inputStream) {
        DecodingReader decodingReader = new DecodingReader(inputStream);
        TextStream textStream = new TextStream(decodingReader);
        EventParser parser = new EventParser(textStream, (LoaderConfig) this.surface);
        NodeComposer composer = new NodeComposer(parser, (TagResolver) this.context, (LoaderConfig) this.surface);
        BaseBuilder builder = (ObjectBuilder) this.config;
        Objects.requireNonNull(builder);

        parser.nextEvent();
        TreeNode document = null;
        if (!parser.checkEvent(10)) {
            CommentCollector collector = composer.commentCollector;
            collector.collect();
            if (parser.checkEvent(10)) {
                Position position = collector.takeAll().get(0).startPosition;
                document = new MapNode(NodeTag.COMMENT, false, Collections.emptyList(), position, FlowMode.BLOCK);
            } else {
                parser.nextEvent();
                document = composer.composeNode(null);
                collector.collect();
                if (!collector.pending.isEmpty()) {
                    document.blockComments = collector.takeAll();
                }
                parser.nextEvent();
                composer.anchors.clear();
                composer.recursionGuard.clear();
            }
        }

        if (parser.checkEvent(10)) {
            parser.nextEvent();
            if (document != null && !NodeTag.NULL.equals(document.tag)) {
                NodeTag rootTag = builder.rootTag;
                if (rootTag != null) {
                    document.tag = rootTag;
                }
                HashSet set = builder.recursiveNodes;
                HashMap map = builder.builtObjects;

                Object result;
                try {
                    result = builder.buildDocument(document);
                    builder.fillRecursive();
                } finally {
                    map.clear();
                    set.clear();
                }

                return result;
            } else {
                return ((NodeBuilder) builder.tagBuilders.get(NodeTag.NULL)).build(document);
            }
        } else {
            ParseEvent event = parser.nextEvent();
            Position position = document != null ? document.startPosition : null;
            throw new ComposeException("expected a single document in the stream", position, "but found another document", event.startPosition, null);
        }
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 1:
                return (String) this.display;
            default:
                return super.toString();
        }
    }

    public EglYamlLoader(int kind) {
        this.kind = kind;
        switch (kind) {
            case 2: {
                MediaCodec.CryptoInfo info = new MediaCodec.CryptoInfo();
                this.holder = info;
                this.surface = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? new TaggedHolder(info) : null;
                return;
            }
            default:
                this.surface = EGL14.EGL_NO_SURFACE;
                this.context = EGL14.EGL_NO_CONTEXT;
                this.display = EGL14.EGL_NO_DISPLAY;
                this.config = null;
                this.holder = new TaggedHolder(new NoopRunnable(0));
                return;
        }
    }

    public EglYamlLoader(ObjectBuilder options) {
        this.kind = 1;
        ScalarMode scalarStyle = ScalarMode.PLAIN;
        FlowMode flowStyle = FlowMode.AUTO;
        ObjectRepresenter representer = new ObjectRepresenter();
        //noinspection rawtypes
        HashMap classHandlers = representer.classHandlers;
        classHandlers.put(String.class, new IndexedHandler(20, false));
        classHandlers.put(Boolean.class, new IndexedHandler(10, false));
        classHandlers.put(Character.class, new IndexedHandler(20, false));
        classHandlers.put(UUID.class, new IndexedHandler(21, false));
        IndexedHandler byteArrayHandler = new IndexedHandler(11, false);
        classHandlers.put(byte[].class, byteArrayHandler);
        IndexedHandler primitiveArrayHandler = new IndexedHandler(18, false);
        classHandlers.put(short[].class, primitiveArrayHandler);
        classHandlers.put(int[].class, primitiveArrayHandler);
        classHandlers.put(long[].class, primitiveArrayHandler);
        classHandlers.put(float[].class, primitiveArrayHandler);
        classHandlers.put(double[].class, primitiveArrayHandler);
        classHandlers.put(char[].class, primitiveArrayHandler);
        classHandlers.put(boolean[].class, primitiveArrayHandler);
        //noinspection rawtypes
        Map hierarchyHandlers = representer.hierarchyHandlers;
        hierarchyHandlers.put(Number.class, new IndexedHandler(17, false));
        hierarchyHandlers.put(List.class, new IndexedHandler(15, false));
        hierarchyHandlers.put(Map.class, new IndexedHandler(16, false));
        hierarchyHandlers.put(Set.class, new IndexedHandler(19, false));
        hierarchyHandlers.put(Iterator.class, new IndexedHandler(14, false));
        hierarchyHandlers.put(Object[].class, new IndexedHandler(9, false));
        hierarchyHandlers.put(Date.class, new IndexedHandler(12, false));
        hierarchyHandlers.put(Enum.class, new IndexedHandler(13, false));
        hierarchyHandlers.put(Calendar.class, new IndexedHandler(12, false));
        representer.classTags = new HashMap();
        representer.defaultScalarMode = scalarStyle;
        representer.defaultFlowMode = flowStyle;
        representer.typeInfos = Collections.emptyMap();

        classHandlers.put(null, new IndexedHandler(8, false));
        FlowMode chosenFlowStyle = representer.defaultFlowMode;
        if (chosenFlowStyle == null) {
            throw new NullPointerException("Use FlowStyle enum.");
        } else {
            ScalarMode chosenScalarStyle = representer.defaultScalarMode;
            scalarStyle = chosenScalarStyle != null ? chosenScalarStyle : scalarStyle;

            Objects.requireNonNull(representer.getPropertyHelper());
            LoaderConfig loaderConfig = options.loaderConfig;

            TagResolver resolver = new TagResolver();
            resolver.implicitResolvers = new HashMap();
            resolver.addImplicit(NodeTag.BOOL, TagResolver.BOOL_PATTERN, "yYnNtTfFoO", 10);
            resolver.addImplicit(NodeTag.INT, TagResolver.INT_PATTERN, "-+0123456789", 1024);
            resolver.addImplicit(NodeTag.FLOAT, TagResolver.FLOAT_PATTERN, "-+0123456789.", 1024);
            resolver.addImplicit(NodeTag.MERGE, TagResolver.MERGE_PATTERN, "<", 10);
            resolver.addImplicit(NodeTag.NULL, TagResolver.NULL_PATTERN, "~nN\u0000", 10);
            resolver.addImplicit(NodeTag.NULL, TagResolver.EMPTY_PATTERN, null, 10);
            resolver.addImplicit(NodeTag.TIMESTAMP, TagResolver.TIMESTAMP_PATTERN, "0123456789", 50);
            resolver.addImplicit(NodeTag.YAML, TagResolver.YAML_PATTERN, "!&*", 10);
            if (loaderConfig == null) {
                throw new NullPointerException("LoaderOptions must be provided");
            } else {
                if (!options.explicitPropertyHelper) {
                    options.propertyHelper = representer.getPropertyHelper();
                    options.explicitPropertyHelper = true;
                    Iterator typeIterator = options.typeInfos.values().iterator();

                    while (typeIterator.hasNext()) {
                        ((TypeInfo) typeIterator.next()).propertyHelper = options.propertyHelper;
                    }
                } else if (!representer.explicitPropertyHelper) {
                    if (options.propertyHelper == null) {
                        options.propertyHelper = new PropertyHelper();
                    }

                    representer.propertyHelper = options.propertyHelper;
                    representer.explicitPropertyHelper = true;
                    Iterator typeIterator = representer.typeInfos.values().iterator();

                    while (typeIterator.hasNext()) {
                        ((TypeInfo) typeIterator.next()).propertyHelper = representer.propertyHelper;
                    }
                }

                this.config = options;
                options.attached = true;
                representer.defaultFlowMode = chosenFlowStyle;
                representer.defaultScalarMode = scalarStyle;

                Objects.requireNonNull(representer.getPropertyHelper());
                this.holder = representer;
                this.surface = loaderConfig;
                this.context = resolver;
                this.display = "Yaml:" + System.identityHashCode(this);
            }
        }
    }
}
