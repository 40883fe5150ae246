/*
 * Base class for fields that belong to a node, pass changes along routes to other fields and write
 * those routes out. A field registers itself with its node on construction. addLink and removeLink
 * keep a set of linked fields plus, per linked field, one entry for each route. propagate tags the
 * field with a propagation id so cycles stop, asks the node through evaluate whether to accept,
 * copies the source value and notifies the node. It then forwards to each link and drops links
 * whose target refused because it was locked. Subclasses supply how values are set, copied and
 * written.
 */
package unnamed;

import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public abstract class Field implements Endpoint {
    public final NodeBase node;
    public final String name;
    public final int position;
    public final int inputIndex;
    public final int outputIndex;
    /**
     * Fields receiving this field's changes, each held once however many routes lead to it;
     * propagate also handles Listener entries here.
     */
    private final Vector links;
    /**
     * Maps each linked field to a Vector with one entry per route, either the Integer route id or
     * null for a route without id; it is created on first use.
     */
    private Hashtable routeIds;
    /**
     * Once set, propagate refuses, and the sending field then drops its link to this one.
     */
    private boolean locked;
    /**
     * Id of the last propagation that reached this field; it starts at -1.
     */
    private int visitTag;

    public void writeTo(int indent, PrintStream printStream) {
        writeValue(indent, printStream);
    }

    public abstract void setValue(FieldCodec value);

    public boolean isValid() {
        return isBalanced();
    }

    public void edit(int editAction, int editPosition, FieldCodec editValue) {}

    public boolean isLeaf() {
        return false;
    }

    public final boolean isBalanced() {
        // Balanced when both indexes are set or both are -1; input 3 with output -1 is unbalanced,
        // so isValid fails.
        return (inputIndex != -1) == (outputIndex != -1);
    }

    public final void lock() {
        locked = true;
    }

    /**
     * Removes one route to field, the one with the given id or the id-less one, and drops the link
     * itself only when its last route goes. It throws RouteException when no route matches.
     */
    public void removeLink(Field field, boolean hasRouteId, int routeId) throws RouteException {
        boolean removed = false;
        if(routeIds == null) {
            routeIds = new Hashtable();
        }
        Vector idList = (Vector)routeIds.get(field);
        if(idList == null) {
            throw new RouteException();
        }
        for(int j = 0; j < idList.size(); j++) {
            Integer id = (Integer)idList.elementAt(j);
            // a null entry stands for a route without an id
            if(id == null ? !hasRouteId : hasRouteId && id.intValue() == routeId) {
                idList.removeElementAt(j);
                removed = true;
                break;
            }
        }

        if(!removed) {
            throw new RouteException();
        }
        if(idList.size() == 0) {
            routeIds.remove(field);
            if(!links.removeElement(field)) {
                throw new RouteException();
            }
        }
    }

    public void replace(int editAction, int editPosition, FieldCodec editValue) {}

    public void dumpRouteTags(int tabIndent, PrintStream printStream) {
        printRoutes(tabIndent, printStream, false);
    }

    private void printRoute(int tabIndent, PrintStream printStream, ChildWriter srcNode, ChildWriter destNode, Field dest, Integer routeId) {
        NodeBase.writeIndent(tabIndent, printStream);
        printStream.print("ROUTE");
        if(routeId != null) {
            printStream.print(" DEF RID");
            printStream.print(routeId.intValue());
        }
        printStream.print(" ID");
        printStream.print(srcNode.id);
        printStream.print('.');
        printStream.print(name);
        printStream.print(" TO ID");
        printStream.print(destNode.id);
        printStream.print('.');
        printStream.print(dest.name);
    }

    public abstract void copyFrom(Endpoint endpoint);

    public abstract void writeValue(int tabIndent, PrintStream printstream);

    public final boolean propagate(int propagationId, Endpoint srcField) {
        // Already reached in this propagation: succeed without doing anything, which ends cycles
        // in the routes.
        if(visitTag == propagationId) {
            return true;
        }
        if(locked) {
            return false;
        }
        Vector refusing = null;
        // The tag is set before evaluating and forwarding, so a route leading back here in the
        // same pass returns at once.
        visitTag = propagationId;
        int result = evaluate(srcField, null);
        // A negative verdict stops the change here, but returning true keeps the sender's link.
        if(result < 0)
            return true;
        // A positive verdict copies the source value (there is none when update started the pass)
        // and tells the node. Zero forwards without either.
        if(result > 0) {
            if(srcField != null) {
                copyFrom(srcField);
            }
            if(node != null) {
                node.onFieldEvent(propagationId, this);
            }
        }
        for(Enumeration linkIter = links.elements(); linkIter.hasMoreElements();) {
            Object link = linkIter.nextElement();
            if(link instanceof Listener) {
                ((Listener)link).onEvent(outputIndex, this);
            } else if(!((Field)link).propagate(propagationId, this)) {
                // Refusing targets are collected and removed after the loop, because removing from
                // links while enumerating them would skip entries.
                if(refusing == null) {
                    refusing = new Vector();
                }
                refusing.addElement(link);
            }
        }

        if(refusing != null) {
            for(Enumeration refusedIter = refusing.elements(); refusedIter.hasMoreElements();) {
                Object refused = refusedIter.nextElement();
                links.removeElement(refused);
                if(routeIds != null) {
                    routeIds.remove(refused);
                }
            }
        }
        return true;
    }

    public Field(NodeBase node, int position, int inputIndex, int outputIndex, String name)
    {
        links = new Vector();
        routeIds = null;
        locked = false;
        visitTag = -1;
        this.name = name;
        this.node = node;
        this.position = position;
        this.inputIndex = inputIndex;
        this.outputIndex = outputIndex;
        // Any exception from registering with the node is ignored, so construction still succeeds.
        if(this.node != null)
            try {
                this.node.addField(this);
            }
            catch(Exception exception) { }
    }

    public void addLink(Field field, boolean hasRouteId, int routeId) throws RouteException  {
        // Only fields of exactly the same class may be linked, which lets copyFrom cast its
        // source.
        if(getClass() != field.getClass()) {
            throw new RouteException();
        }
        // Repeated calls add one link but several route entries; ids 4 then 7 give one link with
        // id list [4, 7], printed as two routes.
        if(!links.contains(field)) {
            links.addElement(field);
        }
        if(routeIds == null) {
            routeIds = new Hashtable();
        }
        Vector idList = (Vector)routeIds.get(field);
        if(idList == null) {
            idList = new Vector();
            routeIds.put(field, idList);
        }
        if(hasRouteId) {
            idList.addElement(new Integer(routeId));
        } else {
            idList.addElement(null);
        }
    }

    /**
     * Returns 1 when there is no node, otherwise the node's verdict, which propagate reads as
     * negative to stop, zero to forward only and positive to copy and notify.
     */
    public final int evaluate(Endpoint source, FieldCodec value) {
        int result = 1;
        if(node != null) {
            result = node.validateField(this, source, value);
        }
        return result;
    }

    public void onAction(int actionType, int actionIndex) {}

    public final void update() {
        // The current tick is the propagation id, so a second update within the same tick finds
        // visitTag equal and does nothing.
        propagate(Clock.currentTick(), null);
    }

    private void printRouteXml(int tabIndent, PrintStream printStream, Integer routeId, ChildWriter srcNode, ChildWriter destNode, Field dest) {
        NodeBase.writeIndent(tabIndent, printStream);
        printStream.print("<route ");
        if(routeId != null) {
            printStream.print("route-id=\"");
            printStream.print(routeId.intValue());
            printStream.print("\" ");
        }
        // The XML form names fields by output and input index, and then repeats the route in text
        // form inside an XML comment.
        printStream.print("src-node=\"" + srcNode.id + "\" src-field=\"" + outputIndex + "\" dst-node=\"" + destNode.id + "\" dst-field=\"" + dest.inputIndex + "\"/>");
        printStream.print("<!-- \"");
        printRoute(0, printStream, srcNode, destNode, dest, routeId);
        printStream.print("\" -->");
        printStream.println();
    }

    /**
     * Prints one line per route entry, or a single route without id for a link that has no id
     * list. Listener links are skipped. printDef chooses the ROUTE element form over the route XML
     * form.
     */
    private void printRoutes(int tabIndent, PrintStream printStream, boolean printDef) {
        for(Enumeration linkIter = links.elements(); linkIter.hasMoreElements();) {
            Object link = linkIter.nextElement();
            if(link instanceof Field) {
                Field dest = (Field)link;
                // Node ids come from each field's node.parent, so both fields need a node here.
                ChildWriter srcNode = node.parent;
                ChildWriter destNode =  dest.node.parent;
                boolean hasRouteId = false;
                if(routeIds != null) {
                    Vector idList = (Vector)routeIds.get(dest);
                    if(idList != null) {
                        hasRouteId = true;
                        // removeLink deletes emptied lists, so this is only reported, and nothing
                        // is printed for such a link.
                        if(idList.size() == 0) {
                            System.out.println("Field.routeDump() error: Empty route ID Vector");
                        }
                        Enumeration routeIter = idList.elements();
                        while(routeIter.hasMoreElements()) {
                            if(printDef) {
                                printRouteDef(tabIndent, printStream, (Integer)routeIter.nextElement(), srcNode, destNode, dest);
                            } else {
                                printRouteXml(tabIndent, printStream, (Integer)routeIter.nextElement(), srcNode, destNode, dest);
                            }
                        }
                    }
                }
                if(!hasRouteId) {
                    if(printDef) {
                        printRouteDef(tabIndent, printStream, null, srcNode, destNode, dest);
                    } else {
                        printRouteXml(tabIndent, printStream, null, srcNode, destNode, dest);
                    }
                }
            }
        }
    }

    private void printRouteDef(int tabIndent, PrintStream printStream, Integer routeId, ChildWriter srcNode, ChildWriter destNode, Field dest) {
        NodeBase.writeIndent(tabIndent, printStream);
        printStream.print("<ROUTE ");
        if(routeId != null) {
            printStream.print("DEF=\"RID");
            printStream.print(routeId.intValue());
            printStream.print("\" ");
        }
        printStream.print("fromNode=\"ID");
        printStream.print(srcNode.id);
        printStream.print("\" fromField=\"");
        printStream.print(name);
        printStream.print("\" toNode=\"ID");
        printStream.print(destNode.id);
        printStream.print("\" toField=\"");
        printStream.print(dest.name);
        printStream.println("\" />");
    }

    /**
     * Walks the routes as printRoutes does, but writes the plain text form, ending each route with
     * a newline.
     */
    public void dumpRoutes(int tabIndent, PrintStream printStream) {
        for(Enumeration linkIter = links.elements(); linkIter.hasMoreElements();) {
            Object link = linkIter.nextElement();
            if(link instanceof Field) {
                Field dest = (Field)link;
                ChildWriter srcNode = node.parent;
                ChildWriter destNode = dest.node.parent;
                boolean hasRouteId = false;
                if(routeIds != null) {
                    Vector idList = (Vector)routeIds.get(dest);
                    if(idList != null) {
                        hasRouteId = true;
                        Enumeration routeIter = idList.elements();
                        while(routeIter.hasMoreElements()) {
                            printRoute(tabIndent, printStream, srcNode, destNode, dest, (Integer)routeIter.nextElement());
                            printStream.println();
                        }
                    }
                }
                if(!hasRouteId) {
                    printRoute(tabIndent, printStream, srcNode, destNode, dest, null);
                    printStream.println();
                }
            }
        }

    }

    public void writeIndented(int tabIndent, PrintStream printStream) {
        writeValue(tabIndent, printStream);
    }

    public void dumpRouteBlocks(int tabIndent, PrintStream printStream) {
        printRoutes(tabIndent, printStream, true);
    }
}
