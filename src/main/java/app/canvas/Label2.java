/*
 * Places a text label on a node through an app.layout.LabelModel and a position value. Model type
 * bytes 0 to 6 make setPositionType build one of the built-in models. Position codes from 100 up
 * are converted to and from the Integer bit values kept by q.H.E5 models. Changes to model, value,
 * distance, parent or text end in updateLabel, which can redo the layout and asks the parent
 * BasicNodeRealizer to place the label. A static initializer fills a shared PaneFactory and
 * LabelRegistry, and the distance is serialized behind a version byte.
 */
package app.canvas;

import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

/** A text label whose position is computed by a {@link app.layout.LabelModel}. */
public class Label2 extends BaseLabel implements app.layout.LocatableLabel 
{
  /**
   * Set through setParent. While it is null, getNode and getGraph return null and fireLabelChanged
   * does nothing, but getFrame and updateBounds dereference it.
   */
  BasicNodeRealizer parentRealizer;

  // model types
  public static final byte CORNERS = 0;
  public static final byte INTERNAL = 1;
  public static final byte SANDWICH = 2;
  public static final byte SIDES = 3;
  public static final byte FREE = 4;
  public static final byte EIGHT_POS = 5;
  public static final byte EDGE_OPPOSITE = 6;
  public static final byte NONE = 127;
  /**
   * This is the highest model type code. setPositionType ignores codes below 0 or above it, apart
   * from NONE, and the codes 0 to 6 also index the rows of POSITION_TABLE.
   */
  private static final byte MAX_MODEL_TYPE = 6;

  /**
   * With any of these three policies, updateLabel runs updateLayout before the base class redraws;
   * any other policy skips that step.
   */
  public static final byte AUTO_SIZE_CONTENT = 1;
  public static final byte AUTO_SIZE_WIDTH = 3;
  public static final byte AUTO_SIZE_HEIGHT = 2;

  // position codes
  public static final byte CENTER = 100;
  public static final byte BOTTOM = 101;
  public static final byte TOP = 102;
  public static final byte TOP_LEFT = 117;
  public static final byte TOP_RIGHT = 118;
  public static final byte BOTTOM_LEFT = 119;
  public static final byte BOTTOM_RIGHT = 120;
  public static final byte LEFT = 115;
  public static final byte RIGHT = 116;
  public static final byte CENTER_X = 103;
  public static final byte NORTH_WEST = 104;
  public static final byte NORTH_EAST = 105;
  public static final byte SOUTH_EAST = 106;
  public static final byte SOUTH_WEST = 107;
  public static final byte NORTH = 108;
  public static final byte SOUTH = 109;
  public static final byte EAST = 110;
  public static final byte WEST = 111;
  /** position code of the edge opposite model */
  public static final byte DYNAMIC = 112;
  /** position code of an unknown or missing model */
  public static final byte UNDEFINED = 113;
  
  /**
   * This is null once the type is NONE, and evaluate then returns null.
   */
  private app.layout.LabelModel model;
  
  // current position value of the model
  private Object value = new Integer(1);
  /**
   * Every q.H.E5 model built by this class gets this gap. Field initializers run before the
   * constructor body, so the constructor's first model already gets 4.0.
   */
  private double distance = 4.0;
  
  private static final PaneFactory factory;
  private static final LabelRegistry registry;
  
  /**
   * These hold classes loaded by name on first use. The ternaries in the static block and in
   * applyModel fill each field once and reuse it afterwards.
   */
  static Class ixClass;
  static Class siClass;
  static Class sgClass;
  static Class qClass;
  static Class e5Class;
  static Class eyClass;
  static Class qlClass;
  

  /**
   * Both maps key creators by class. The node map backs both the shared factory and the registry,
   * and the label map is registered under the name CroppingLabel. A missing class makes loadClass
   * throw NoClassDefFoundError, which propagates out of class initialization.
   */
  static 
  {
    final Map nodePaneCreator = new HashMap();

    nodePaneCreator.put(ixClass==null ? ixClass = loadClass("q.v.ix") : ixClass, 				  			SharedCreator.INSTANCE);
    
    nodePaneCreator.put(siClass==null ? siClass = loadClass("q.v.Si"):siClass, 		  		SharedCreator.INSTANCE);

    nodePaneCreator.put(sgClass==null ? sgClass = loadClass("q.v.Sg"):sgClass, 		  		new CustomCreator());
    
    nodePaneCreator.put(qClass==null ? qClass=loadClass("q.v.Q"):qClass, 		 				new BaseCreator(BaseCreator.PLAIN));

    factory = new PaneFactory(nodePaneCreator, nodePaneCreator, null);
    registry = new LabelRegistry(nodePaneCreator);
    
    final Map labelCreator = new HashMap();

    labelCreator.put(sgClass==null ? sgClass = loadClass("q.v.Sg"):sgClass, 		  		new LabelCreator());
    
    labelCreator.put(ixClass==null ? ixClass = loadClass("q.v.ix"):ixClass, 					new CroppingCreator());
    
    registry.register("CroppingLabel", labelCreator);
  }


  public void setAlignment(final byte alignment)
  {
    super.setAlignment(alignment);
  }

  public void setLabelText(final String text)
  {
    // The text is handed to the shared registry's apply instead of going straight to setContent.
    getRegistry().apply(this, text);
  }
  
  /**
   * Returns the factory shared by all labels.
   */
  PaneFactory getFactory()
  {
    return factory;
  }
  
  /**
   * Returns the registry shared by all labels.
   */
  public static LabelRegistry getRegistry()
  {
    return registry;
  }
  
  
  /**
   * Creates a new Label with an initial message
   */
  public Label2(final String text, final byte position )
  {
    // This model survives only when position is neither NONE nor in 0 to 6; otherwise
    // setPositionType replaces or clears it. setPositionType keeps this model's default value when
    // the new model is a q.H.E5 that accepts it.
    this.model = new q.H.E5(130816,distance);
    this.value = this.model.getDefaultPosition();
    setPositionType(position);
    setContent(text);
  }
  
  /** assumes default position type = internal */
  public Label2(final String text)
  {
    this(text, INTERNAL);
  }

  /** Tells the graph of the parent that this label changed. */
  void fireLabelChanged()
  {
    // Only a DefaultGraph is notified. A label without a parent or node, or in another kind of
    // graph, changes without notice.
    if (parentRealizer != null && parentRealizer.getNode() != null)
    {
      final app.graph.Graph owner = parentRealizer.getNode().getGraph();
      if (owner instanceof DefaultGraph)
        ((DefaultGraph) owner).labelChanged(this);
    }
  }
  
  /** assumes default model type */
  public Label2()
  {
    this("");
  }
  
  public Object clone()
  {
    // Builds a default label (internal type, empty text), and copyFrom then overwrites its state.
    final Label2 cloned = new Label2();
    cloned.copyFrom(this);
    return cloned;
  }  
  
  public void copyFrom(final BaseLabel other)
  {
    super.copyFrom(other);
    if (other instanceof Label2)
    {
      final Label2 source = (Label2)other;
      // The distance is copied first, so any q.H.E5 model that setPositionType builds below
      // already uses the source's distance.
      setDistance(source.getDistance());
      // A source of type NONE hands over its model object itself, so both labels
      // share it. Otherwise a model of the source's type is built and the value copied; a free
      // offset is changed in place, so the copy gets its own.
      if (source.getModelType() == NONE || source.getModel() == null)
      {
        setModelAndValue(source.getModel(), source.getValue());
      }
      else
      {
        setPositionType(source.getModelType());
        if (source.getValue() instanceof app.layout.FreeOffset)
          setFreeOffset(((app.layout.FreeOffset)source.getValue()).getX(), ((app.layout.FreeOffset)source.getValue()).getY());
        else
          setValue(source.getValue());
      }
    }
  }
  
  public void setPosition(final double x, final double y)
  {
    super.setPosition(x,y);
    // Each call replaces value with a new FreeOffset at x, y, so a later setFreeOffset edits that
    // new object.
    if (model instanceof q.H.EY)  // model does not update own Location
      value = new app.layout.FreeOffset(x,y);
  }
  
  /** Updates the layout if needed and the graphical representation */
  public void updateLabel()
  {
    // The layout is redone before the base class redraws.
    if ( autoSizePolicy == AUTO_SIZE_HEIGHT || autoSizePolicy == AUTO_SIZE_CONTENT 
    || autoSizePolicy == AUTO_SIZE_WIDTH )
      updateLayout();
    super.updateLabel();
  }
  
  /** update text layout and let the parent place the label */
  public void updateLayout()
  {
    // The base text layout runs first. A parent, if set, then places the label through
    // layoutLabel.
    super.updateLayout();
    if (parentRealizer != null) {
      parentRealizer.layoutLabel(this);
    }
  }

  public void setContent(final String content)
  {
    final String oldText = getContent();
    // Equal text returns before any change, so a property change event fires only for real
    // changes. content must be non-null, since equals is called on it.
    if (content.equals(oldText))
      return;
    super.setContent(content);
    
    final DefaultGraph graph = getGraph();
    if (graph != null)
      graph.firePropertyChange(this, "text", oldText, getContent());
  }
  
  public void setDistance(final double distance)
  {
    this.distance = distance;
    // Only a q.H.E5 model holds the distance. The stored value still matters later, because
    // setPositionType passes it to every q.H.E5 model it builds.
    if (model instanceof q.H.E5)    
      ((q.H.E5)model).setDistance(this.distance);
    updateLabel();
  }
  
  public double getDistance()
  {
    return distance;
  }
  
  public app.layout.LabelModel getModel()
  {
    return model;
  }
  public void setModel(final app.layout.LabelModel loc)
  {
    // The current value is kept as it is. setModelAndValue replaces the value and recomputes
    // positionCode.
    applyModel(loc);
    updateLabel();      // label position changed
  }

  public void setModelAndValue(final app.layout.LabelModel loc, final Object value)
  {
    applyModel(loc);
    storeValue(value);
    updateLabel();      // label position changed
  }
  
  private void applyModel(final app.layout.LabelModel loc)
  {
    // modelType is chosen by exact class comparison, so a subclass of a known model class maps to
    // NONE.
    model = loc;
    if (loc == null)
    {
      modelType = NONE;
      return;
    }
    if (loc.getClass() == (e5Class==null ? e5Class=loadClass("q.H.E5"):e5Class ) )
    {
      // These masks are the ones setPositionType passes in, so a model built there maps back to
      // the same type. For example, SIDES builds mask 0x0039, which lands on SIDES here; any other
      // mask gives NONE.
      switch (((q.H.E5)loc).getPositionMask())
      {
        case 0x1FF00:  // internal
          modelType = INTERNAL;
          break;
        case 0x00C6:  // corners
          modelType = CORNERS;
          break;
        case 0x0039:  // sides
          modelType = SIDES;
          break;
        case 0x0021: // sandwich
          modelType = SANDWICH;
          break;
        case 0x00ff: // 8 pos
          modelType = EIGHT_POS;
          break;
        default:
          modelType = NONE;
      }
      return;
    }
    if (loc.getClass() == (eyClass==null ? eyClass=loadClass("q.H.EY"):eyClass ) )
    {
      modelType = FREE;
      return;
    }
    if (loc.getClass() == (qlClass==null ? qlClass=loadClass("q.H.qL"):qlClass ) )
    {
      modelType = EDGE_OPPOSITE;
      return;
    }
    modelType = NONE;
  }
  
  public Object getValue()
  {
    return value;
  }
  public void setValue(final Object value)
  {
    storeValue(value);
    updateLabel();      // label position changed
  }
  
  private void storeValue(final Object value)
  {
    this.value = value;
    // positionCode depends on both model and value, so the model must be set before the value, as
    // setModelAndValue does.
    positionCode = getPositionCode();
  }

  public Object evaluate(final app.geom.OrientedFrame frame)
  {
    // Both a model and a parent are needed; without either, the result is null rather than a
    // default position.
    if (model == null)
      return null;
    final BasicNodeRealizer parent = getLabelParent();
    if (parent != null)
      return model.createPosition(frame, parent);
    return null;
  }

  /**
   *  sets one of the 7 default label models
   *  USAGE: setPositionType(INTERNAL); ==> internal positions
   *         setPositionType(EDGE_OPPOSITE) ==> compute position on source edge
   *         setPositionType(FREE) ==> freely positionable, use setFreeOffset(x,y) to set pos
   *         setPositionType(NONE) ==> removes the model
   */
  public void setPositionType(final byte pos)
  {
    // Bytes outside 0 to 6 change nothing, except NONE, which drops the model. A position code
    // such as CENTER (100) passed here by mistake is therefore ignored.
    if ( pos < 0 || pos > MAX_MODEL_TYPE ) 
    {
      if ( NONE == pos) 
      {
        modelType = NONE;
        model = null;  
      }
      return;
    }
    
    // The parent is read before the switch, and the free-model branch below uses this copy.
    final BasicNodeRealizer capturedParent = parentRealizer;
    modelType = pos;
    final app.layout.LabelModel orig = model;
    switch ( modelType ) 
    {
      // Each mask is the OR of the bits that setAnchorPosition gives the codes listed for that
      // type in POSITION_TABLE. For example, 0x00C6 = 0x0002|0x0004|0x0040|0x0080, the bits of
      // NORTH_WEST, NORTH_EAST, SOUTH_WEST and SOUTH_EAST.
      case CORNERS:     model = new q.H.E5(0x00C6,distance); break;
      case INTERNAL:    model = new q.H.E5(0x1FF00,distance); break;
      case SANDWICH:    model = new q.H.E5(0x0021,distance); break;
      case SIDES:       model = new q.H.E5(0x0039,distance); break;
      case FREE:        model = new q.H.EY(); break;
      case EIGHT_POS:   model = new q.H.E5(0x00FF,distance); break;
      // Built with the current graph and node, both of which are null while the label has no
      // parent.
      case EDGE_OPPOSITE: model = new q.H.qL(getGraph(), getNode()); break;
      // The range check leaves only 0 to 6, and each has a case, so the switch always sets a new
      // model.
      default:
    }
    
    // keep the old value if the new model accepts it
    if (orig instanceof q.H.E5)
    {
      // When both the old and the new model are q.H.E5 and the new one accepts the current value,
      // value and positionCode stay. Only a changed distance then triggers a redraw.
      if (model instanceof q.H.E5)
      {
        if ( ((q.H.E5)model).isValidPosition(value) )
        {
          if (distance != ((q.H.E5)orig).getDistance())
            updateLabel();
          return;
        }
      }
    }
    // Every other switch starts over from the new model's default position.
    value = model.getDefaultPosition();
    // free position: start from the current frame in global coordinates
    if ((model instanceof q.H.EY) && (capturedParent != null))
    {
      // When the label height equals the orientation height, the two up-vector shifts cancel. For
      // example, anchor (10,20), up (0,-1), height 15 and parent at (100,50) give x = 10+0-0+100 =
      // 110 and y = 20-15+15+50 = 70.
      final double scale = orientation.getHeight();
      final double vw = orientation.getUpX();
      final double vh = orientation.getUpY();
      final double x = orientation.getAnchorX() + (scale * vw);
      final double y = orientation.getAnchorY()+ (scale * vh);
      final app.geom.OrientedFrame frame = new app.geom.OrientedFrame(x-( height*vw) + parentRealizer.getX(),y-(height*vh) + parentRealizer.getY(),width,height ,vw,vh);
      value = model.createPosition(frame, capturedParent);
    }
    positionCode = getPositionCode();
    updateLabel();      // label position changed
  }
  
  public boolean isFreePosition()
  {
    return modelType == FREE;
  }
  
  /**
   * Sets the label position to one of the fixed anchor positions.
   * @param pos one of the anchor point positions, for example, NORTH_EAST  
   */
  public void setAnchorPosition(final byte pos)
  {
    // Only q.H.E5 models take anchor positions; for any other model the call does nothing.
    if ( !(model instanceof q.H.E5) )
      return;
    final q.H.E5 loc = (q.H.E5)model;
    int bit = 0;
    // This mirrors getPositionCode: NORTH_EAST becomes 0x0004, which getPositionCode maps back to
    // NORTH_EAST. A code without a case, such as CENTER_X, leaves bit at 0, and the validity check
    // still runs on it.
    switch (pos)
    {
      case NORTH_WEST:  bit = 0x0002;  break;
      case NORTH: bit = 0x0001;  break;
      case NORTH_EAST:  bit = 0x0004;  break;
      case EAST:  bit = 0x0008;  break;
      case WEST:  bit = 0x0010;  break;
      case SOUTH:  bit = 0x0020;  break;
      case SOUTH_WEST:  bit = 0x0040;  break;
      case SOUTH_EAST:  bit = 0x0080;  break;
      case CENTER:  bit = 0x0100;  break;
      case BOTTOM:  bit = 0x0200;  break;
      case TOP:  bit = 0x0400;  break;
      case RIGHT:  bit = 0x1000;  break;
      case LEFT:  bit = 0x0800;  break;
      case TOP_LEFT: bit = 0x2000; break; 
      case TOP_RIGHT:bit = 0x4000; break;
      case BOTTOM_LEFT:  bit = 0x8000;  break;  
      case BOTTOM_RIGHT:  bit = 0x10000; break;  
      default: break;
    }
    final Integer val = new Integer(bit);
    // A value the model rejects leaves value and positionCode unchanged and only prints a message.
    if (loc.isValidPosition(val))
    {
      storeValue(val);
      updateLabel();
    }
    else 
      System.err.println("NLabel::setPos: ERROR: pos "+pos+" not valid for model "+ modelType);
    
  }
  
  public byte getPositionCode()
  {
    if (model instanceof q.H.E5)
    {
      // For a q.H.E5 model, value is read as an Integer holding one bit. A bit with no case falls
      // through to the checks below.
      switch ((Integer)value)
      {
        case 0x0001:  return NORTH;
        case 0x0002:  return NORTH_WEST;
        case 0x0004:  return NORTH_EAST;
        case 0x0008:  return EAST;
        case 0x0010:  return WEST;
        case 0x0020:  return SOUTH;
        case 0x0040:  return SOUTH_WEST;
        case 0x0080:  return SOUTH_EAST;
        case 0x0100:  return CENTER;
        case 0x0200:  return BOTTOM;
        case 0x0400:  return TOP; 
        case 0x0800:  return LEFT; 
        case 0x1000:  return RIGHT;
        case 0x2000:  return TOP_LEFT;
        case 0x4000:  return TOP_RIGHT;
        case 0x8000:  return BOTTOM_LEFT;
        case 0x10000: return BOTTOM_RIGHT;
      }
    }
    if ( model instanceof q.H.EY) 
      return ANYWHERE;
    if ( model instanceof q.H.qL) 
      return DYNAMIC;
    return UNDEFINED;
  }
  
  public void setFreeOffset(final double x, final double y)
  {
    // Only a FREE label may be moved this way; otherwise a warning is printed and nothing changes.
    if (modelType != FREE) {
      System.err.println("WARNING: cannot set label offset directly. Label is not freely positionable.");
      return;
    }
    // The FreeOffset already in value is edited in place rather than replaced, so value must hold
    // one.
    final app.layout.FreeOffset offset = (app.layout.FreeOffset)value;
    offset.setOffset(x,y);
    updateLabel();
  }
  

  /** position code of the free model */
  public static final byte ANYWHERE = 114;

  
  public static Map getTypeNames() 
  {
    // Insertion order is kept, so lists built from this map start with Internal rather than with
    // type 0. NONE has no entry.
    final Map names = new LinkedHashMap(11);
    names.put(new Byte(INTERNAL), "Internal");
    names.put(new Byte(CORNERS), "Corners");
    names.put(new Byte(SANDWICH), "Sandwich");
    names.put(new Byte(SIDES), "Sides");
    names.put(new Byte(FREE), "Free");
    names.put(new Byte(EIGHT_POS), "8-Pos");
    names.put(new Byte(EDGE_OPPOSITE), "Edge Opposite");
    return names;
  }
  
  public static byte[] getPositionCodes(final byte type)
  {
    // The type byte indexes the table directly, so only 0 to 6 work. The returned array is the
    // table row itself, so changing it changes the table.
    return POSITION_TABLE[type]; 
  }
 
  /** Lists the position codes of a model type, or only UNDEFINED without a type. */
  public static Vector getPositionList(final Byte type)
  {
    final Vector list = new Vector(10);
    // For example, a null type gives [UNDEFINED], and type SANDWICH gives [NORTH, SOUTH].
    if (type!=null)
    {
      
      final byte[] positions = getPositionCodes(type.byteValue());
      for (int i = 0; i < positions.length; i++)
        list.add(new Byte(positions[i]));
      return list;
    }
    list.add(new Byte(UNDEFINED));
    return list;
  }
  
  public static Map getPositionNames() 
  {
    // All 21 position codes are listed, including the three special codes UNDEFINED, DYNAMIC and
    // ANYWHERE, in insertion order.
    final Map names = new LinkedHashMap(21);    
    names.put(new Byte(CENTER), "Center");
    names.put(new Byte(BOTTOM), "Bottom");
    names.put(new Byte(TOP), "Top");
    names.put(new Byte(TOP_LEFT), "Topleft");
    names.put(new Byte(TOP_RIGHT), "Topright");
    names.put(new Byte(BOTTOM_LEFT), "Bottomleft");
    names.put(new Byte(BOTTOM_RIGHT), "Bottomright");
    names.put(new Byte(LEFT), "Left");
    names.put(new Byte(RIGHT), "Right");
    
    names.put(new Byte(CENTER_X), "Center X");
    names.put(new Byte(NORTH_WEST), "NorthWest");
    names.put(new Byte(NORTH_EAST), "NorthEast");
    names.put(new Byte(SOUTH_EAST), "SouthEast");
    names.put(new Byte(SOUTH_WEST), "SouthWest");

    names.put(new Byte(NORTH), "North");
    names.put(new Byte(SOUTH), "South");
    names.put(new Byte(EAST), "East");
    names.put(new Byte(WEST), "West");    
    
    names.put(new Byte(UNDEFINED), "Undefined");
    names.put(new Byte(DYNAMIC), "Dynamic");
    names.put(new Byte(ANYWHERE), "Anywhere");
    
    return names;
    
  }
 
  // position codes available per model type
  private static final byte[][] POSITION_TABLE =
    new byte[][]
    {
      new byte[] { // corners
          NORTH_WEST, NORTH_EAST, SOUTH_EAST, SOUTH_WEST
      },
      new byte[] { // internal
        CENTER, TOP, BOTTOM, LEFT, RIGHT, 
        TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT 
      },
      new byte[] { // sandwich
        NORTH, SOUTH
      },
      new byte[] { // sides
        NORTH, SOUTH, WEST, EAST,
      },
      new byte[] { // free
        ANYWHERE
      },
      new byte[] { // eight position label
        NORTH, SOUTH,
        EAST, WEST,
        NORTH_WEST, NORTH_EAST, SOUTH_WEST, SOUTH_EAST,
      },
      new byte[] { // edge opposite
        DYNAMIC
      }
    };
  
  static Class loadClass(final String className)
  {
    Class loaded;
    try {
      loaded = Class.forName(className);
    } catch (final ClassNotFoundException e) {
      // The checked ClassNotFoundException becomes an unchecked error, so callers such as the
      // static initializer and applyModel need no throws clause.
      throw new NoClassDefFoundError(e.getMessage());
    }
    return loaded;
  }  
  
  public boolean isEdgeOpposite()
  {
    if (modelType == EDGE_OPPOSITE)
      return true;
    return super.isEdgeOpposite();
  }


  // update position from model and label frame, relative to the parent
  public void updateBounds()
  {    
    final BasicNodeRealizer node = parentRealizer;
    // The frame returned by the model is shifted by minus the parent's position before it is
    // stored, and getFrame adds that position back. Both a parent and a model are needed here.
    final app.geom.OrientedFrame frame = getModel().computeFrame(new app.geom.Size(getContentWidth(), getContentHeight()), node, getValue());
    frame.translate(-node.getX(), -node.getY());
    super.setFrame(frame);
  }
  
  public app.graph.Node2 getNode()
  {
    if (parentRealizer != null)
      return parentRealizer.getNode();
    return null; 
  }
  public BasicNodeRealizer getLabelParent()
  {
    return this.parentRealizer;
  }
  public DefaultGraph getGraph()
  {
   final app.graph.Node2 node = getNode(); 
   // The node's graph is cast to DefaultGraph, so this assumes every owning graph is one.
   return (node != null)?(DefaultGraph)node.getGraph() : null;
  }
 
  public void setParent(final BasicNodeRealizer node)
  {
    this.parentRealizer = node;
    // updateLabel runs at once, so layout and placement use the new parent.
    updateLabel();
  }
  
  public app.geom.OrientedFrame getFrame()
  {
    return getLocalFrame().translated(parentRealizer.getX(), parentRealizer.getY()); 
  }

  /** repaints the bounds of this label */
  public void updateDisplay()
  {
    // Only the label's bounding box is repainted, and only when the parent sits on a canvas.
    if (parentRealizer != null && parentRealizer.getCanvas() != null)
    {
      final app.geom.Bounds frame = this.getBoundingBox();
      parentRealizer.getCanvas().repaint(frame.getX(),frame.getY(),frame.getWidth(), frame.getHeight());
    }    
  }
  
  public boolean intersects(final double x, final double y, final double w, final double h)
  {
    // Dirty state is refreshed first, and edge-opposite labels recompute their bounds on every
    // test, so the frame being checked is current.
    if ( this.isDirty() )
      this.refresh();
    if ( isEdgeOpposite() )
        updateBounds();
    return app.geom.OrientedFrame.intersects(getFrame(),
        new app.geom.Bounds(x,y,w,h), 0.0);
  }
  
  /** sets or extends the given rectangle by the bounds of this label */
  public void adjustFrame(final Rectangle2D frame)
  {
    if ( this.isDirty() )
      this.refresh();
    if (isEdgeOpposite() )
      updateBounds();
    // A negative width marks an empty rectangle, which is replaced by the label's box; otherwise
    // the two are merged. For example, frame (0,0,10,10) and box (5,5,20,3) give the diagonal
    // (0,0)-(25,10).
    if (frame.getWidth() < 0)
    {
      final app.geom.Bounds bounds = this.getBoundingBox();
      frame.setFrame(bounds.x,bounds.y,bounds.width,bounds.height);
      return;
    }
    final app.geom.Bounds bounds = this.getBoundingBox();
    frame.setFrameFromDiagonal(Math.min( bounds.x, frame.getX() ), 
        Math.min( bounds.y, frame.getY() ),
        Math.max( bounds.x+bounds.width, frame.getX()+frame.getWidth() ), 
        Math.max( bounds.y+bounds.height, frame.getY()+frame.getHeight()
        ));
  }

  /** writes Label-specific properties into the stream */
  public void writeLabel( final ObjectOutputStream oos ) throws IOException 
  {
    // The version byte comes first, and readLabel's case 2 reads the same order: base label data,
    // then distance.
    oos.writeByte(2);
    super.writeLabel(oos); //text properties
    oos.writeDouble(getDistance());
  }
  

  /** reads Label-specific properties from the stream 
   * @throws ClassNotFoundException */
  public void readLabel( final ObjectInputStream iis ) throws IOException, ClassNotFoundException
  {
    // Version 1 also carries an alignment byte after the distance, and version 0 carries only the
    // base data. Any other version throws q.io.VersionException.
    final byte version = iis.readByte();
    switch (version)
    {
      case 2:
        super.readLabel(iis); //text properties
        setDistance(iis.readDouble());
        break;
      case 1:
        super.readLabel(iis); //text properties
        setDistance(iis.readDouble());
        setAlignment(iis.readByte());
        break;
      case 0:
        super.readLabel(iis); //text properties
        break;
      default:
          throw new q.io.VersionException();
    }
  }

  

}
