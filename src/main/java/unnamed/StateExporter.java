/*
 * Writes repository state as XML through an XmlWriter, after the superclass's own export succeeds:
 * a root block, one element per group, the account id list, and one element per syncable node with
 * its optional fields. export stops and returns false as soon as Repository.isClosing() is true, a
 * node is disposed, or writing throws. writeExtra is an empty hook called inside the root, group
 * and node elements, so subclasses can add content there.
 */
package unnamed;

import im.mercury.android.msn.account.AccountRegistry;

import java.io.IOException;

public class StateExporter extends Exporter

{
    /**
     * Constructor.
     *
     * @param server Server
     */
    public StateExporter(Host server)
    {
        super(server);
    }


    /**
     * Export to XML.
     *
     * @return True/false
     *
     * @throws IOException I/O Exception
     */
    @Override
    protected final boolean export(XmlWriter out)
                       throws IOException
    {
        // Checked before the base export so nothing is written once closing has begun.
        if (Repository.isClosing())
        {
            return false;
        }

        // If the base export fails, none of this class's sections are written.
        if (!super.export(out))
        {
            return false;
        }

        if (Repository.isClosing())
        {
            return false;
        }

        // step records the last section reached, and both catch paths append it to the error
        // report; for example, a failure while writing a node's description reports 64.
        int step = 3;

        try
        {
            //
            // Write the data
            //

            out.startElement(StringResources.translate(""));

            writeExtra(out, Repository.getRoot(), StringResources.translate(""));

            out.endElement(StringResources.translate(""));

            //
            // Per group data
            //

            step = 301; out.startElement(StringResources.translate(""));

            Group[] groups = Repository.getGroupTable().getGroups();

            for (int i = 0; i < groups.length; i++)
            {
                Group group = groups[i];

                // The tag is opened, given its id attribute, then closed with endBeginTag, so
                // writeExtra's output lands inside the group element before endElement.
                out.beginTag(StringResources.translate(""));
                out.writeAttribute(StringResources.translate(""), group.getGroupId());
                out.endBeginTag();
                writeExtra(out, group, StringResources.translate("") + group.getName());
                out.endElement(StringResources.translate(""));
            }

            out.endElement(StringResources.translate(""));

            //
            // Name list
            //

            step = 302; out.startElement(StringResources.translate(""));

            String[] ids = AccountRegistry.getAccountIds();

            for (int i = 0; i < ids.length; i++)
            {
                out.writeElement(StringResources.translate(""), ids[i]);
            }

            out.endElement(StringResources.translate(""));

            // Checked again before the node section, the longest part of the export.
            if (Repository.isClosing())
            {
                Diagnostics.trace(StringResources.translate(""));
                return false;
            }

            //
            // Per node data
            //

            out.startElement(StringResources.translate(""));

            ResourceNode[] nodes = Repository.getNodeTable().toArray();

            step = 4; for (int i = 0; i < nodes.length; i++)
            {
                // Returning here leaves the document unfinished with elements still open; the
                // caller only sees false.
                if ((Repository.isClosing()) ||
                    (nodes[i].isDisposed()))
                {
                    return false;
                }

                // Non-syncable nodes get no element at all.
                if (!nodes[i].isSyncable())
                {
                    continue;
                }

                step = 5; out.beginTag(StringResources.translate(""));
                out.writeAttribute(StringResources.translate(""), nodes[i].getId());
                out.endBeginTag();

                if (nodes[i].primaryTitle != null)
                {
                    out.writeEncodedElement(StringResources.translate(""), nodes[i].primaryTitle);
                }

                // Pending nodes carry only their id, primary title and any extra data.
                step = 6; if (!nodes[i].isPending())
                {
                    // The display name is written only when StringUtils.compare reports it differs
                    // from the plain name.
                    step = 61; if (!StringUtils.compare(nodes[i].getDisplayName(), nodes[i].getName()))
                    {
                        out.writeEncodedElement(StringResources.translate(""), nodes[i].getDisplayName());
                    }

                    step = 63; if (nodes[i].statusMessage != null)
                    {
                        out.writeEncodedElement(StringResources.translate(""), nodes[i].statusMessage);
                    }

                    step = 64; if (nodes[i].getDescription() != null)
                    {
                        out.writeEncodedElement(StringResources.translate(""), nodes[i].getDescription());
                    }

                    // A zero timestamp counts as unset and is omitted, for both created and
                    // modified.
                    step = 7; if (nodes[i].created != 0)
                    {
                        out.writeLongElement(StringResources.translate(""), nodes[i].created);
                    }

                    if (nodes[i].modified != 0)
                    {
                        out.writeLongElement(StringResources.translate(""), nodes[i].modified);
                    }
                }

                step = 8; writeExtra(out, nodes[i], StringResources.translate("") + nodes[i].getId());

                step = 12; out.endElement(StringResources.translate(""));
            }

            out.endElement(StringResources.translate(""));
        }

        catch (IOException e)
        {
            // An IOException whose message matches the translated pattern is only logged as a
            // warning, without the step; any other is reported with the step.
            if (StringUtils.matches(
                    e.getMessage(), StringResources.translate("")))
            {
                Logger.warning(StringResources.translate(""));
            }
            else
            {
                ErrorReporter.report(
                    StringResources.translate("") + step, e);
            }

            return false;
        }

        catch (Exception e)
        {
            // Any other exception is also reported with the step, and the export fails with false.
            ErrorReporter.report(
                StringResources.translate("") + step, e);

            return false;
        }

        //
        // All done
        //

        return true;
    }


    /**
     * Write optional extra data.
     */
    protected void writeExtra(XmlWriter xw, DataObject obj, String src) throws IOException
    {

    }
}
